/*
 * Implements the job queue over plain JMS, with every object looked up through JNDI. start()
 * resolves the job queue, a notification topic and a connection factory, then opens one shared
 * connection with separate sessions for sending jobs, publishing notifications and receiving them,
 * and finally starts delivery. sendMessage puts a text message on the queue whose body and jobId
 * property both hold the job id, then publishes a notification on the topic; onMessage, registered
 * as the listener on that topic, turns each notification into notifyListeners(). Reads use
 * short-lived sessions: browsers for listing and counting, and client-acknowledge consumers that
 * take messages off the queue for retrieval and deletion.
 */
package com.selverix.framework.system.jobmanagement.queue.impl;

import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.system.jobmanagement.queue.AbstractEsQueue;
import com.selverix.framework.system.jobmanagement.queue.parm.PropertyParm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class JmsQueue extends AbstractEsQueue implements MessageListener {

	/**
	 * Matches messages whose state property is queued; listing and bulk deletion select through
	 * it, and retrieval uses the same condition.
	 */
	static final String FILTER = "state = 'queued'";
	static final String PROPERTY_CATEGORY = "category";
	static final String PROPERTY_JOB_ID = "jobId";
	static final String EQUAL_OPERATOR = " = ";
	static final String OR_OPERATOR = " OR ";
	static final String AND_OPERATOR = " AND ";
	static final String QUOTA_OPERATOR = "'";
	static final String LEFT_BRACKET__OPERATOR = " ( ";
	static final String RIGHT_BRACKET__OPERATOR = " ) ";
	static final int TIME_TO_LIVE = 60000;

	InitialContext m_initialContext;
	ConnectionFactory m_connectionFactory;
	Connection m_connection;
	Queue m_queue;
	/**
	 * Shared session created in start(); it builds job and notification messages and backs
	 * m_producer, and HornetQueue also sends its removal requests through it.
	 */
	Session m_session;
	MessageProducer m_producer;
	Topic m_topic;
	Session m_notifierProducerSession;
	MessageProducer m_notifierProducer;
	Session m_notifierConsumerSession;
	MessageConsumer m_notifierConsumer;
	/**
	 * Management resource name derived in start() from the queue lookup name, such as
	 * jms.queue.jobs; HornetQueue's management requests address the queue by it.
	 */
	String m_queueResource;
	/**
	 * Used as the delivery mode for every job message; start() sets it to NON_PERSISTENT when the queue
	 * destination is not durable.
	 */
	int m_deliveryMode = DeliveryMode.PERSISTENT;

	@Override
	public void onMessage(Message message) {
		try {
			// Any message on the topic wakes the listeners, and its content is ignored. Catching
			// Throwable keeps a failing listener from throwing out of onMessage.
			notifyListeners();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void start() {
		String queueLookupName = m_parms.getQueueConfiguration().getQueueDestination().getLookupName();

		// For the lookup name queue/jobs the resource becomes jms.queue.jobs; a name without a
		// slash, such as jobs, gives the same result.
		int ind = queueLookupName.lastIndexOf('/');
		if (ind > -1)
			m_queueResource = "jms.queue." + queueLookupName.substring(ind + 1);
		else {
			m_queueResource = "jms.queue." + queueLookupName;
		}
		if (!(m_parms.getQueueConfiguration().getQueueDestination().getIsDurable())) {
			m_deliveryMode = DeliveryMode.NON_PERSISTENT;
		}

		Properties properties = new Properties();

		// The configured JNDI properties become the environment of the InitialContext.
		Iterator iter = m_parms.getQueueConfiguration().getJndiContext().getPropertyElements();
		while (iter.hasNext()) {
			PropertyParm property = (PropertyParm) iter.next();
			properties.put(property.getName(), property.getValue());
		}

		try {
			m_initialContext = new InitialContext(properties);

			String qName = m_parms.getQueueConfiguration().getQueueDestination().getLookupName();
			m_queue = ((Queue) m_initialContext.lookup(qName));

			String tName = m_parms.getQueueConfiguration().getTopicDestination().getLookupName();
			m_topic = ((Topic) m_initialContext.lookup(tName));

			String fName = m_parms.getQueueConfiguration().getConnectionFactory().getLookupName();

			m_connectionFactory = ((ConnectionFactory) m_initialContext.lookup(fName));
			m_connection = m_connectionFactory.createConnection();
			// Each role gets its own session because a JMS session is meant for one thread, and
			// the notifier consumer's listener runs on the provider's delivery thread.
			m_session = m_connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			m_producer = m_session.createProducer(m_queue);

			m_notifierProducerSession = m_connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			m_notifierProducer = m_notifierProducerSession.createProducer(m_topic);

			m_notifierConsumerSession = m_connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			m_notifierConsumer = m_notifierConsumerSession.createConsumer(m_topic);
			m_notifierConsumer.setMessageListener(this);

			// Delivery, including notifications to onMessage, begins only once every session,
			// producer and consumer is wired.
			m_connection.start();
		} catch (Exception e) {
			throw new GenericRuntimeException("Failed to start JMS client.", e);
		}
	}

	@Override
	public void close() {
		if (m_connection != null) {
			try {
				// Closing the connection also closes every session, producer and consumer created
				// from it.
				m_connection.close();
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
		if (m_initialContext != null)
			try {
				m_initialContext.close();
			} catch (NamingException e) {
				e.printStackTrace();
			}
	}

	@Override
	protected int getMessagesNumber(Properties properties) {
		Session session = null;
		QueueBrowser queueBrowser = null;
		Enumeration messages = null;
		int count = 0;
		try {
			session = m_connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// Without properties the browser has no selector and counts every message whatever its
			// state; with properties it counts the matches of the AND selector.
			if ((properties == null) || (properties.size() == 0)) {
				queueBrowser = session.createBrowser(m_queue);
			} else {
				String filter = getStringFromProperties(properties);
				queueBrowser = session.createBrowser(m_queue, filter);
			}
			messages = queueBrowser.getEnumeration();
			count = Collections.list(queueBrowser.getEnumeration()).size();
		} catch (Exception e) {
			// On failure the count stays 0.
			e.printStackTrace();
		} finally {
			closeSession(session);
		}
		return count;
	}

	@Override
	protected Map<String, Properties> getMessageList(Properties properties) {
		Session session = null;
		QueueBrowser queueBrowser = null;
		Enumeration messages = null;
		Map<String, Properties> results = new HashMap<String, Properties>();
		try {
			// Null or empty properties give an empty map without opening a session.
			if ((properties == null) || (properties.isEmpty()))
				return results;

			String filter = getStringFromProperties(properties);
			session = m_connection.createSession(false, Session.AUTO_ACKNOWLEDGE);

			queueBrowser = session.createBrowser(m_queue, filter);
			messages = queueBrowser.getEnumeration();

			while (messages.hasMoreElements()) {
				Message msg = (Message) messages.nextElement();
				String jobId = msg.getStringProperty("jobId");

				Properties messageProperties = new Properties();
				// Each result holds the filter properties plus every other message property read
				// as a string; keys named in the filter keep the caller's values.
				messageProperties.putAll(properties);

				Enumeration messagePropertiesNames = msg.getPropertyNames();
				while (messagePropertiesNames.hasMoreElements()) {
					String key = (String) messagePropertiesNames.nextElement();
					if (!(properties.containsKey(key))) {
						messageProperties.put(key, msg.getStringProperty(key));
					}
				}
				// Keyed by job id, so a repeated id keeps the last message browsed.
				results.put(jobId, messageProperties);
			}
		} catch (JMSException e) {
			e.printStackTrace();
		} finally {
			closeSession(session);
		}

		return results;
	}

	/**
	 * Takes one queued job, optionally limited to the given categories, and returns its id, or
	 * null when nothing matches at that moment; JMS errors propagate to the caller.
	 */
	@Override
	protected String retreiveMessage(String[] categories) throws Exception {
		MessageConsumer consumer = null;
		String jobId = null;
		Session session = null;
		try {
			session = m_connection.createSession(false, Session.CLIENT_ACKNOWLEDGE);

			String filter = "state = 'queued'";

			// For categories {"a", "b"} the selector is equivalent to (state = 'queued') AND
			// (category = 'a' OR category = 'b'); null or empty categories keep the queued
			// condition alone.
			if ((categories != null) && (categories.length > 0)) {
				StringBuilder categoryFilter = new StringBuilder();
				categoryFilter.append(" ( ");
				categoryFilter.append(FILTER);
				categoryFilter.append(" ) ");
				categoryFilter.append(" AND ");
				categoryFilter.append(" ( ");
				for (int i = 0; i < categories.length; i++) {
					categoryFilter.append(PROPERTY_CATEGORY);
					categoryFilter.append(EQUAL_OPERATOR);
					categoryFilter.append(QUOTA_OPERATOR);
					categoryFilter.append(escapeQuotes(categories[i]));
					categoryFilter.append(QUOTA_OPERATOR);
					if (i < categories.length - 1) {
						categoryFilter.append(OR_OPERATOR);
					}
				}
				categoryFilter.append(" ) ");
				filter = categoryFilter.toString();
			}

			consumer = session.createConsumer(m_queue, filter);
			// receiveNoWait returns null instead of waiting when no matching message is ready.
			TextMessage message = (TextMessage) consumer.receiveNoWait();
			if (message != null) {
				// Acknowledging before the session closes removes the message from the queue; an
				// unacknowledged message would be redelivered.
				message.acknowledge();
				jobId = message.getText();
			}
		} finally {
			if (session != null)
				session.close();
		}
		return jobId;
	}

	@Override
	protected void sendMessage(String jobId, String category, int priority, Properties properties) throws Exception {
		// Rejects a missing id or category, and any priority outside the JMS range 0 to 9, before
		// anything is sent.
		validateSendMessage(jobId, category, priority);
		TextMessage message = m_session.createTextMessage(jobId);
		message.setStringProperty(PROPERTY_JOB_ID, jobId);
		message.setStringProperty(PROPERTY_CATEGORY, category);
		// Extra properties are set after jobId and category, so an entry with either name replaces
		// that value.
		if ((properties != null) && (!(properties.size() == 0))) {
			Iterator<Object> iterator = properties.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				String value = properties.getProperty(key);
				message.setStringProperty(key, value);
			}
		}
		// A time to live of 0 means the job message never expires.
		m_producer.send(message, m_deliveryMode, priority, 0L);

		TextMessage msg = m_session.createTextMessage("Notification");
		// Published after the job message, so listeners woken by it can already find the job.
		// Every consumer of the topic receives it, this instance included. It expires after the
		// topic's MaxTimeToLive (seconds).
		m_notifierProducer.send(msg, Message.DEFAULT_DELIVERY_MODE, Message.DEFAULT_PRIORITY,
				m_parms.getQueueConfiguration().getTopicDestination().getMaxTimeToLive() * 1000L);

		log("Sent: " + message);
	}

	@Override
	protected String[] getMessageList() {

		Session session = null;
		QueueBrowser queueBrowser = null;
		Enumeration messages = null;
		List<String> jobIds = new ArrayList<String>();
		try {
			session = m_connection.createSession(false, Session.AUTO_ACKNOWLEDGE);

			queueBrowser = session.createBrowser(m_queue, FILTER);
			messages = queueBrowser.getEnumeration();
			while (messages.hasMoreElements()) {
				Message msg = (Message) messages.nextElement();
				String jobId = msg.getStringProperty(PROPERTY_JOB_ID);
				jobIds.add(jobId);
			}
		} catch (JMSException e) {
			// If browsing fails part way through, the ids gathered so far are still returned.
			e.printStackTrace();
		} finally {
			closeSession(session);
		}
		return jobIds.toArray(new String[jobIds.size()]);
	}

	@Override
	protected boolean containsMessage(String jobId) {
		// Counts the messages whose jobId equals the given id, in any state, and reports whether
		// there are any.
		Properties property = new Properties();
		property.put(PROPERTY_JOB_ID, jobId);
		return (getMessagesNumber(property) != 0);
	}

	@Override
	protected void deleteMessage(String[] jobId) {
		Session session = null;

		if ((jobId == null) || (jobId.length == 0))
			return;

		StringBuilder jobFilter = new StringBuilder();
		for (int i = 0; i < jobId.length; i++) {
			jobFilter.append(PROPERTY_JOB_ID);
			jobFilter.append(EQUAL_OPERATOR);
			jobFilter.append(QUOTA_OPERATOR);
			jobFilter.append(escapeQuotes(jobId[i]));
			jobFilter.append(QUOTA_OPERATOR);
			if (i < (jobId.length - 1)) {
				jobFilter.append(OR_OPERATOR);
			}
		}
		try {
			MessageConsumer consumer = null;
			TextMessage message = null;
			session = m_connection.createSession(false, Session.CLIENT_ACKNOWLEDGE);
			// Selects every message, in any state, whose jobId is in the list.
			consumer = session.createConsumer(m_queue, jobFilter.toString());
			message = (TextMessage) consumer.receiveNoWait();

			// Each acknowledge, in client-acknowledge mode, confirms all messages consumed so far
			// in this session and so removes them; the loop ends when no further match is
			// immediately available.
			while (message != null) {
				message.acknowledge();
				message = (TextMessage) consumer.receiveNoWait();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeSession(session);
		}
	}

	@Override
	protected void deleteAllMessages() {
		// Only queued messages are listed, so messages in other states stay; an empty list makes
		// deleteMessage return at once.
		String[] messageIds = getMessageList();
		deleteMessage(messageIds);
	}

	/**
	 * Throws a checked Exception naming the first rule the arguments break.
	 */
	private void validateSendMessage(String jobId, String category, int priority) throws Exception {
		if ((jobId == null) || (jobId.isEmpty()))
			throw new Exception("Job ID is not defined.");
		if ((category == null) || (category.isEmpty()))
			throw new Exception("Job category is not defined.");
		if ((priority < 0) || (priority > 9))
			throw new Exception("Priorty=" + priority + ". Must be in the range  from 0 to 9.");
	}

	/** Doubles single quotes so a value cannot leave its quoted selector literal. */
	static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * {category=x} gives category = 'x'; several entries are joined with AND in the Properties
	 * iteration order.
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

	/**
	 * Closes the session if there is one; a failure to close is only printed.
	 */
	protected static void closeSession(Session session) {
		if (session != null)
			try {
				session.close();
			} catch (JMSException e) {
				e.printStackTrace();
			}
	}

	private void log(String s) {
		System.out.println(s);
	}
}
