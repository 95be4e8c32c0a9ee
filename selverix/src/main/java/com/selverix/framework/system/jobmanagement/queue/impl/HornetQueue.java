/*
 * Carries out the queue's listing, counting and removal operations through HornetQ's JMS
 * management interface instead of browsing or consuming messages. Each operation builds a
 * management message naming the queue resource set by the parent's start(), sends it to the
 * management queue with a QueueRequestor and reads the result from the reply. start() must
 * therefore run before any other method, because it fills in the connection, session and resource
 * name that every request relies on. Selectors are built from property names and quoted values
 * joined with AND or OR, with quotes inside values doubled.
 */
package com.selverix.framework.system.jobmanagement.queue.impl;

import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.system.jobmanagement.queue.AbstractEsQueue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueRequestor;
import javax.jms.QueueSession;
import javax.jms.Session;

import org.hornetq.api.jms.HornetQJMSClient;
import org.hornetq.api.jms.management.JMSManagementHelper;

public class HornetQueue extends JmsQueue {
	/**
	 * Destination for management requests; null until start() has run.
	 */
	private Queue m_managementQueue;

	@Override
	protected void start() {
		try {
			// The parent must start first, since it sets m_connection, m_session and
			// m_queueResource, which every request below uses.
			super.start();
			m_managementQueue = HornetQJMSClient.createQueue("hornetq.management");
		} catch (Exception e) {
			throw new GenericRuntimeException("Failed to start HornetQ client.", e);
		}
	}

	@Override
	protected String[] getMessageList() {
		Object[] data = null;
		String[] jobIds = null;
		Session session = null;
		try {
			// A fresh session per call, closed in finally, keeps these requests apart from the
			// shared m_session.
			session = super.m_connection.createSession(false, Session.CLIENT_ACKNOWLEDGE);
			String queuedFilter = JmsQueue.FILTER;
			Message listMessagesQueued = session.createMessage();

			// Asks the server to list the messages of m_queueResource that match the queued-state
			// selector; the reply holds one map of message properties per match.
			JMSManagementHelper.putOperationInvocation(listMessagesQueued, super.m_queueResource, "listMessages",
			        new Object[] { queuedFilter });
			QueueRequestor requestor = new QueueRequestor((QueueSession) session, m_managementQueue);
			// Blocks until the server replies on a temporary queue; the session must be a
			// QueueSession, otherwise the cast throws and is handled below.
			Message reply = requestor.request(listMessagesQueued);
			data = (Object[]) JMSManagementHelper.getResult(reply);
			jobIds = new String[data.length];
			for (int i = 0; i < data.length; i++) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> message = (HashMap<String, Object>) data[i];
				String jobId = (String) message.get(PROPERTY_JOB_ID);
				jobIds[i] = jobId;
			}
		} catch (Exception e) {
			// On any failure the stack trace is printed and jobIds stays null, so callers receive
			// null rather than an empty array.
			e.printStackTrace();
		} finally {
			closeSession(session);
		}
		return jobIds;
	}

	@Override
	protected void deleteMessage(String[] jobId) {
		if ((jobId == null) || (jobId.length == 0))
			return;

		// For jobs {"a", "o'k"} this builds jobId = 'a' OR jobId = 'o''k'.
		StringBuilder jobFilter = new StringBuilder();
		for (int i = 0; i < jobId.length; i++) {
			jobFilter.append(PROPERTY_JOB_ID);
			jobFilter.append(JmsQueue.EQUAL_OPERATOR);
			jobFilter.append(JmsQueue.QUOTA_OPERATOR);
			jobFilter.append(escapeQuotes(jobId[i]));
			jobFilter.append(JmsQueue.QUOTA_OPERATOR);
			if (i < (jobId.length - 1)) {
				jobFilter.append(JmsQueue.OR_OPERATOR);
			}
		}

		try {
			// Uses the shared m_session opened by the parent's start(), unlike the listing and
			// counting methods, which open their own.
			Message removeMessagesByProperty = m_session.createMessage();
			JMSManagementHelper.putOperationInvocation(removeMessagesByProperty, m_queueResource, "removeMessages",
			        new Object[] { jobFilter.toString() });
			QueueRequestor requestor = new QueueRequestor((QueueSession) m_session, m_managementQueue);
			Message reply = requestor.request(removeMessagesByProperty);
			((Integer) JMSManagementHelper.getResult(reply)).intValue();
		} catch (Exception e) {
			throw new GenericRuntimeException("Failed to remove messages.", e);
		}
	}

	@Override
	protected void deleteAllMessages() {
		try {
			// Removes only messages that match the queued-state selector; failures are printed,
			// not thrown.
			Message removeMessages = m_session.createMessage();
			JMSManagementHelper.putOperationInvocation(removeMessages, m_queueResource, "removeMessages",
			        new Object[] { JmsQueue.FILTER });
			QueueRequestor requestor = new QueueRequestor((QueueSession) m_session, m_managementQueue);
			requestor.request(removeMessages);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getMessagesNumber(Properties properties) {
		int result = 0;
		Session session = null;
		try {
			session = m_connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// With properties, the count comes from the countMessages operation and an AND
			// selector; {category=x, state=queued} gives category = 'x' AND state = 'queued', in
			// the Properties iteration order.
			if ((properties != null) && (!(properties.size() == 0))) {
				StringBuilder filter = new StringBuilder();
				Iterator iterator = properties.keySet().iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					String value = properties.getProperty(key);
					filter.append(key);
					filter.append(JmsQueue.EQUAL_OPERATOR);
					filter.append(JmsQueue.QUOTA_OPERATOR);
					filter.append(escapeQuotes(value));
					filter.append(JmsQueue.QUOTA_OPERATOR);
					if (!(iterator.hasNext()))
						continue;
					filter.append(JmsQueue.AND_OPERATOR);
				}

				Message countMessagesByProperty = session.createMessage();

				JMSManagementHelper.putOperationInvocation(countMessagesByProperty, m_queueResource,
				        "countMessages", new Object[] { filter.toString() });
				QueueRequestor requestor = new QueueRequestor((QueueSession) session, m_managementQueue);
				Message reply = requestor.request(countMessagesByProperty);
				result = ((Integer) JMSManagementHelper.getResult(reply)).intValue();
			} else {
				Message countMessages = session.createMessage();

				// Without properties, reads the queue's messageCount attribute, which applies no
				// selector, so every message in the queue is counted whatever its state.
				JMSManagementHelper.putAttribute(countMessages, m_queueResource, "messageCount");
				QueueRequestor requestor = new QueueRequestor((QueueSession) session, m_managementQueue);
				Message reply = requestor.request(countMessages);
				result = ((Integer) JMSManagementHelper.getResult(reply)).intValue();
			}
		} catch (Exception e) {
			// On failure result stays 0, the same value an empty queue gives.
			e.printStackTrace();
		} finally {
			closeSession(session);
		}
		return result;
	}

	@Override
	protected Map<String, Properties> getMessageList(Properties properties) {
		Object[] data = null;
		String[] jobIds = null;
		Session session = null;
		Map<String, Properties> results = new HashMap<String, Properties>();
		try {
			// Null or empty properties return an empty map without contacting the server.
			if ((properties == null) || (properties.isEmpty()))
				return results;

			String filter = getStringFromProperties(properties);

			session = super.m_connection.createSession(false, Session.CLIENT_ACKNOWLEDGE);
			Message listMessagesQueued = session.createMessage();

			JMSManagementHelper.putOperationInvocation(listMessagesQueued, super.m_queueResource, "listMessages",
			        new Object[] { filter });
			QueueRequestor requestor = new QueueRequestor((QueueSession) session, m_managementQueue);
			Message reply = requestor.request(listMessagesQueued);
			data = (Object[]) JMSManagementHelper.getResult(reply);
			jobIds = new String[data.length];

			for (int i = 0; i < data.length; i++) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> message = (HashMap<String, Object>) data[i];
				String jobId = (String) message.get(PROPERTY_JOB_ID);
				Properties messageProperties = new Properties();
				// Each result starts from the filter properties, then takes any non-empty value
				// the server reports for the known message keys, replacing the filter's value for
				// the same key.
				messageProperties.putAll(properties);

				for (String key : AbstractEsQueue.ALL_MESSAGE_PROPERTY_KEYS) {
					String value = (String) message.get(key);
					if ((value != null) && (!value.isEmpty()))
						messageProperties.put(key, value);
				}
				// Keyed by job id, so when two messages share an id only the later one is kept.
				results.put(jobId, messageProperties);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeSession(session);
		}
		return results;
	}

	/**
	 * Builds the same selector as the count method: key = 'value' pairs joined with AND, with
	 * quotes in values doubled.
	 */
	private String getStringFromProperties(Properties properties) {
		StringBuilder sb = new StringBuilder();
		Iterator iterator = properties.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			String value = properties.getProperty(key);
			sb.append(key);
			sb.append(JmsQueue.EQUAL_OPERATOR);
			sb.append(JmsQueue.QUOTA_OPERATOR);
			sb.append(escapeQuotes(value));
			sb.append(JmsQueue.QUOTA_OPERATOR);
			if (!(iterator.hasNext()))
				continue;
			sb.append(JmsQueue.AND_OPERATOR);
		}

		return sb.toString();
	}
}
