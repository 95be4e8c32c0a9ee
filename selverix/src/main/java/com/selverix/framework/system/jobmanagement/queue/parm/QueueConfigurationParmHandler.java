/*
 * Holds a queue configuration made of four nested parm objects (JNDI context, connection factory,
 * queue destination and topic destination) on top of the generic ParmHandler machinery. The
 * methods that act on the children visit the four fields in that fixed order and skip any child
 * that has been set to null. Initialisation, XML writing, default checks, equality, report text
 * and cloning also call the superclass's version; isResolvable looks only at the children. The
 * name lookups match the four child names case-insensitively, and all of them except
 * getUnresolvedValueByName fall back to the superclass. A child receives the parent's job-variable
 * resolver whenever the resolver is set on the parent and whenever the child is replaced through
 * its setter.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Objects;

public abstract class QueueConfigurationParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    /**
     * Each traced method has its own debug context, and each getter and setter logs its entry and
     * its exit value through that context.
     */
    static private final DebugContext m_dcInit                   = Debug.getDC( "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParmHandler.init"                  );
    static private final DebugContext m_dcSetParmByName          = Debug.getDC( "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParmHandler.setParmByName"         );
    static private final DebugContext m_dcWriteXml               = Debug.getDC( "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParmHandler.writeXml"              );
    static private final DebugContext m_dcToString               = Debug.getDC( "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParmHandler.toString"              );
    static private final DebugContext m_dcClone                  = Debug.getDC( "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParmHandler.clone"                 );

    static private final DebugContext m_dcGetJndiContext         = Debug.getDC( "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParmHandler.getJndiContext"        );
    static private final DebugContext m_dcSetJndiContext         = Debug.getDC( "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParmHandler.setJndiContext"        );
    static private final DebugContext m_dcGetConnectionFactory   = Debug.getDC( "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParmHandler.getConnectionFactory"  );
    static private final DebugContext m_dcSetConnectionFactory   = Debug.getDC( "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParmHandler.setConnectionFactory"  );
    static private final DebugContext m_dcGetQueueDestination    = Debug.getDC( "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParmHandler.getQueueDestination"   );
    static private final DebugContext m_dcSetQueueDestination    = Debug.getDC( "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParmHandler.setQueueDestination"   );
    static private final DebugContext m_dcGetTopicDestination    = Debug.getDC( "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParmHandler.getTopicDestination"   );
    static private final DebugContext m_dcSetTopicDestination    = Debug.getDC( "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParmHandler.setTopicDestination"   );

    /**
     * Set on the writer before this element is opened and set again after each child is written,
     * so later children and the superclass's objects are written with these tips.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Field initialisers run before this body, so the four children already exist here and are
     * initialised without preferred defaults.
     */
    public QueueConfigurationParmHandler()
    {
        boolean usePreferredDefaults = false;
        privateInit( usePreferredDefaults );
    }

    /**
     * The children are reset first and the superclass afterwards.
     */
    public void init()
    {
        m_dcInit.entry();

        boolean usePreferredDefaults = false;
        privateInit( usePreferredDefaults );

    super.init();

        m_dcInit.exit();
    }

    /**
     * privateInit runs before the superclass init and, when preferred defaults are requested,
     * again after it; if super.init(boolean) throws, plain super.init() is used instead. For
     * example, init(true) runs privateInit(true), super.init(true) and then privateInit(true),
     * while init(false) runs privateInit(false) only once.
     */
    public void init( boolean usePreferredDefaults )
    {
        m_dcInit.entry();

        privateInit(usePreferredDefaults);
        try 
        {
            super.init( usePreferredDefaults );
        }
        catch (Exception e) 
        {
            super.init();
        }
        if ( usePreferredDefaults )
        {
            privateInit( usePreferredDefaults );
        }

        m_dcInit.exit();
    }

    /**
     * Only children that report handlesPreferredDefaults get init(true); the others are left
     * untouched, whereas privateInit would call plain init() on them. Any exception from the
     * superclass's init(true) is caught and discarded.
     */
    protected void initPreferredDefaults()
    {
        if ( m_jndiContext != null && getJndiContext().handlesPreferredDefaults() )
        {
            getJndiContext().init( true );
        }
        if ( m_connectionFactory != null && getConnectionFactory().handlesPreferredDefaults() )
        {
            getConnectionFactory().init( true );
        }
        if ( m_queueDestination != null && getQueueDestination().handlesPreferredDefaults() )
        {
            getQueueDestination().init( true );
        }
        if ( m_topicDestination != null && getTopicDestination().handlesPreferredDefaults() )
        {
            getTopicDestination().init( true );
        }
        try 
        {
            super.init( true );
        }
        catch (Exception e) 
        {
        }
    }

    /**
     * A non-null child that handles preferred defaults gets init(usePreferredDefaults), any other
     * non-null child gets the no-argument init(), and null children are skipped.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if ( m_jndiContext != null )
        {
            if ( m_jndiContext.handlesPreferredDefaults() )
            {
                m_jndiContext.init( usePreferredDefaults );
            }
            else
            {
                m_jndiContext.init();
            }
        }
        if ( m_connectionFactory != null )
        {
            if ( m_connectionFactory.handlesPreferredDefaults() )
            {
                m_connectionFactory.init( usePreferredDefaults );
            }
            else
            {
                m_connectionFactory.init();
            }
        }
        if ( m_queueDestination != null )
        {
            if ( m_queueDestination.handlesPreferredDefaults() )
            {
                m_queueDestination.init( usePreferredDefaults );
            }
            else
            {
                m_queueDestination.init();
            }
        }
        if ( m_topicDestination != null )
        {
            if ( m_topicDestination.handlesPreferredDefaults() )
            {
                m_topicDestination.init( usePreferredDefaults );
            }
            else
            {
                m_topicDestination.init();
            }
        }
    }

    /**
     * This override only adds level-5 logging of the pair; the value itself is applied by the
     * superclass.
     */
    public void setParmByName( String name, String value ) throws ParmException
    {
        m_dcSetParmByName.entry();
        // The enabled check avoids building the concatenated message when level 5 is off.
        if ( m_dcSetParmByName.isEnabled( 5 ) )
        {
            m_dcSetParmByName.log( 5, "name=" + name + " : value=" + value );
        }

        super.setParmByName( name, value );
        m_dcSetParmByName.exit();
    }

    /**
     * Emits a single element that wraps the primitives first and the child objects second, so the
     * order of the two calls below fixes the order of the content.
     */
    public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull )
        throws IOException
    {
        String nodeName;

        // A null or empty node name falls back to getParmDefaultNode, which gives
        // "QueueConfiguration" unless a subclass overrides it.
        if ( (nodeNameOrNull == null) || (nodeNameOrNull.length() == 0) )
        {
            nodeName = getParmDefaultNode();
        }
        else
        {
            nodeName = nodeNameOrNull;
        }
        writer.setWritingTips( WRITING_TIPS );
        // getClass() gives the runtime class, for example QueueConfigurationParm, rather than this
        // abstract class.
        if ( includeClass )
        {
            writer.startElement( nodeName, getClass().getName() );
        }
        else
        {
            writer.startElement( nodeName );
        }
        writePrimatives( writer );
        writeObjects   ( writer );
        writer.endElement( nodeName );
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        writer.wantsDefaults();
        super.writePrimatives(writer);
    }

    /**
     * A non-null child is written when at least one of four conditions holds: subtypes are
     * registered for its parm class, the writer wants default objects, the child is resolvable, or
     * the child differs from its defaults. For example, a default, non-resolvable jndiContext with
     * no registered subtypes is left out when the writer does not want default objects.
     */
    protected void writeObjects( IParmObjectWriter writer ) throws IOException
    {
        boolean writePoClass;

        boolean wantsDefaultObjects = writer.wantsDefaultObjects();

        if ( m_jndiContext != null )
        {
            // A non-null result from resolveSubTypes both forces the child to be written and makes
            // writeObject include the child's class.
            writePoClass = resolveSubTypes( "com.selverix.framework.system.jobmanagement.queue.parm.JndiContextParm" ) != null;
            if ( writePoClass || wantsDefaultObjects || getJndiContext().isResolvable() || ! getJndiContext().isDefault() )
            {
                writeObject( writer, getJndiContext(), writePoClass, "jndiContext" );
                writer.setWritingTips( WRITING_TIPS );
            }
        }
        if ( m_connectionFactory != null )
        {
            writePoClass = resolveSubTypes( "com.selverix.framework.system.jobmanagement.queue.parm.ConnectionFactoryParm" ) != null;
            if ( writePoClass || wantsDefaultObjects || getConnectionFactory().isResolvable() || ! getConnectionFactory().isDefault() )
            {
                writeObject( writer, getConnectionFactory(), writePoClass, "connectionFactory" );
                writer.setWritingTips( WRITING_TIPS );
            }
        }
        if ( m_queueDestination != null )
        {
            writePoClass = resolveSubTypes( "com.selverix.framework.system.jobmanagement.queue.parm.QueueDestinationParm" ) != null;
            if ( writePoClass || wantsDefaultObjects || getQueueDestination().isResolvable() || ! getQueueDestination().isDefault() )
            {
                writeObject( writer, getQueueDestination(), writePoClass, "queueDestination" );
                writer.setWritingTips( WRITING_TIPS );
            }
        }
        if ( m_topicDestination != null )
        {
            writePoClass = resolveSubTypes( "com.selverix.framework.system.jobmanagement.queue.parm.TopicDestinationParm" ) != null;
            if ( writePoClass || wantsDefaultObjects || getTopicDestination().isResolvable() || ! getTopicDestination().isDefault() )
            {
                writeObject( writer, getTopicDestination(), writePoClass, "topicDestination" );
                writer.setWritingTips( WRITING_TIPS );
            }
        }
        // The superclass's objects come after these four children in the output.
        super.writeObjects( writer );
    }

    /**
     * Returns true at the first non-null child that is resolvable, checking in field order. Null
     * children count as not resolvable and the superclass is never asked, so a configuration whose
     * four children are all null returns false.
     */
    public boolean isResolvable()
    {
        boolean myResult = false;

        if ( m_jndiContext != null )
        {
            if ( getJndiContext().isResolvable() ) 
            {
                return true;
            }
        }
        if ( m_connectionFactory != null )
        {
            if ( getConnectionFactory().isResolvable() ) 
            {
                return true;
            }
        }
        if ( m_queueDestination != null )
        {
            if ( getQueueDestination().isResolvable() ) 
            {
                return true;
            }
        }
        if ( m_topicDestination != null )
        {
            if ( getTopicDestination().isResolvable() ) 
            {
                return true;
            }
        }

        return myResult;
    }

    /**
     * Returns false at the first non-null child that differs from its defaults and skips null
     * children. So when every child is null or at its defaults, the result is whatever the
     * superclass reports.
     */
    public boolean isDefault()
    {
        if ( m_jndiContext != null )
        {
            if ( getJndiContext().isDefault() == false )
            {
                return false;
            }
        }
        if ( m_connectionFactory != null )
        {
            if ( getConnectionFactory().isDefault() == false )
            {
                return false;
            }
        }
        if ( m_queueDestination != null )
        {
            if ( getQueueDestination().isDefault() == false )
            {
                return false;
            }
        }
        if ( m_topicDestination != null )
        {
            if ( getTopicDestination().isDefault() == false )
            {
                return false;
            }
        }

        return super.isDefault();
    }

    /**
     * Instances of any two subclasses of this handler can compare equal. Objects.equals makes two
     * null children match and makes a null child never match a non-null one; the superclass then
     * decides on the remaining state.
     */
    public boolean equals( Object anotherObject )
    {
        if ( anotherObject == null ) 
        {
            return false;
        }
        
        if ( ! (anotherObject instanceof QueueConfigurationParmHandler) ) 
        {
            return false;
        }

        QueueConfigurationParmHandler obj = (QueueConfigurationParmHandler) anotherObject;

        // sub parms may have been set to null
        if ( ! Objects.equals( m_jndiContext, obj.m_jndiContext ) ) 
        {
            return false;
        }
        if ( ! Objects.equals( m_connectionFactory, obj.m_connectionFactory ) ) 
        {
            return false;
        }
        if ( ! Objects.equals( m_queueDestination, obj.m_queueDestination ) ) 
        {
            return false;
        }
        if ( ! Objects.equals( m_topicDestination, obj.m_topicDestination ) ) 
        {
            return false;
        }
        return super.equals( anotherObject );
    }

    /**
     * Convenience form that builds the report in a new buffer and returns its text.
     */
    public String toReportString( int indent )
    {
        return toReportString( indent, new StringBuffer() ).toString();
    }

    /**
     * Each child gets a line at the given indent: either a heading line followed by the child's
     * own report at indent + 4, or "Name = null". For example, with indent 2 a present JNDI
     * context produces "JndiContext..." at indent 2 and its contents at indent 6.
     */
    public StringBuffer toReportString( int indent, StringBuffer sb )
    {
        m_dcToString.entry();

        fillWithIndentation( sb, indent );
        if ( m_jndiContext != null )
        {
            sb.append( "JndiContext..." );
            sb.append( LINE_SEPARATOR );
            getJndiContext().toReportString( indent +4, sb );
        }
        else
        {
            sb.append( "JndiContext = null" );
        }
        sb.append( LINE_SEPARATOR );
        fillWithIndentation( sb, indent );
        if ( m_connectionFactory != null )
        {
            sb.append( "ConnectionFactory..." );
            sb.append( LINE_SEPARATOR );
            getConnectionFactory().toReportString( indent +4, sb );
        }
        else
        {
            sb.append( "ConnectionFactory = null" );
        }
        sb.append( LINE_SEPARATOR );
        fillWithIndentation( sb, indent );
        if ( m_queueDestination != null )
        {
            sb.append( "QueueDestination..." );
            sb.append( LINE_SEPARATOR );
            getQueueDestination().toReportString( indent +4, sb );
        }
        else
        {
            sb.append( "QueueDestination = null" );
        }
        sb.append( LINE_SEPARATOR );
        fillWithIndentation( sb, indent );
        if ( m_topicDestination != null )
        {
            sb.append( "TopicDestination..." );
            sb.append( LINE_SEPARATOR );
            getTopicDestination().toReportString( indent +4, sb );
        }
        else
        {
            sb.append( "TopicDestination = null" );
        }
        // The superclass's report is appended straight after the TopicDestination part; no line
        // separator is added after that last child.
        super.toReportString( indent, sb );

        m_dcToString.exit();
        return sb;
    }

    /**
     * After super.clone() each non-null child is cloned and assigned to the copy, so the copy has
     * its own child objects; null children are not cloned.
     */
    public Object clone() throws CloneNotSupportedException
    {
        m_dcClone.entry();

        QueueConfigurationParmHandler clone = (QueueConfigurationParmHandler)super.clone();
        if ( m_jndiContext != null )
        {
            clone.m_jndiContext = (JndiContextParm) m_jndiContext.clone();
        }
        if ( m_connectionFactory != null )
        {
            clone.m_connectionFactory = (ConnectionFactoryParm) m_connectionFactory.clone();
        }
        if ( m_queueDestination != null )
        {
            clone.m_queueDestination = (QueueDestinationParm) m_queueDestination.clone();
        }
        if ( m_topicDestination != null )
        {
            clone.m_topicDestination = (TopicDestinationParm) m_topicDestination.clone();
        }

        m_dcClone.exit();
        return clone;
    }

    //////////////////////////////////////////////////////////////////////////////
    //   Property: JndiContext    
    //    Java Var: m_jndiContext
    //////////////////////////////////////////////////////////////////////////////
    final static PropertyInfo PROPERTY_INFO_JndiContext  = PropertyInfo.newObject( "JndiContext", 0, "com.selverix.framework.system.jobmanagement.queue.parm.JndiContextParm", resolveSubTypes( "com.selverix.framework.system.jobmanagement.queue.parm.JndiContextParm" ), "Indicates the Java Naming and Directory Interface (JNDI) to use. Using a JNDI allows Selverix ES to use the built-in capabilities of Java runtime environments for Java messaging. Multiple JNDI property name-value pairs can be set." );

    /**
     * Created eagerly so the constructor's privateInit finds it; setJndiContext or
     * applyParmObjectByName can later replace it or set it to null.
     */
    protected JndiContextParm m_jndiContext = new JndiContextParm();

    /**
     * Retrieve the JndiContext configuration parameter from this <code>QueueConfigurationParm</code> object.<p>
     *
     * Indicates the Java Naming and Directory Interface (JNDI) to use. Using a JNDI allows Selverix ES to use the built-in capabilities of Java runtime environments for Java messaging. Multiple JNDI property name-value pairs can be set. <p>
     *
     * @return the value of this <code>JndiContext</code> parm.
     */
    public JndiContextParm getJndiContext()
    {
        // Returns the live child, which may be null, so changes made through the returned object
        // change this configuration.
        m_dcGetJndiContext.entry();
        JndiContextParm value = m_jndiContext;
        m_dcGetJndiContext.exit( value );
        return value;
    }

    /**
     * Set the JndiContext configuration parameter on this <code>QueueConfigurationParm</code> object.<p>
     *
     * Indicates the Java Naming and Directory Interface (JNDI) to use. Using a JNDI allows Selverix ES to use the built-in capabilities of Java runtime environments for Java messaging. Multiple JNDI property name-value pairs can be set. <p>
     *
     * @param value the new value of the <code>JndiContext</code> parm.
     */
    public void setJndiContext( JndiContextParm value )
    {
        // Null is stored as given, and the other methods then skip this child. A non-null value is
        // given this object's current job-variable resolver.
        m_dcSetJndiContext.entry();
        m_jndiContext = value;
        if ( m_jndiContext != null ) m_jndiContext.setPoJobVarResolver( getPoJobVarResolver() );
        m_dcSetJndiContext.exit( value );
    }


    //////////////////////////////////////////////////////////////////////////////
    //   Property: ConnectionFactory    
    //    Java Var: m_connectionFactory
    //////////////////////////////////////////////////////////////////////////////
    final static PropertyInfo PROPERTY_INFO_ConnectionFactory  = PropertyInfo.newObject( "ConnectionFactory", 0, "com.selverix.framework.system.jobmanagement.queue.parm.ConnectionFactoryParm", resolveSubTypes( "com.selverix.framework.system.jobmanagement.queue.parm.ConnectionFactoryParm" ), "Identifies the connection factory for the Java Message Service (JMS) provider. A connection factory is an administered object that the client uses to create the connection to the JMS provider. A destination is an administered object that encapsulates the identity of a message destination, which is where messages are delivered and consumed." );

    /**
     * Created eagerly, like the other children, and replaceable or nullable through its setter.
     */
    protected ConnectionFactoryParm m_connectionFactory = new ConnectionFactoryParm();

    /**
     * Retrieve the ConnectionFactory configuration parameter from this <code>QueueConfigurationParm</code> object.<p>
     *
     * Identifies the connection factory for the Java Message Service (JMS) provider. A connection factory is an administered object that the client uses to create the connection to the JMS provider. A destination is an administered object that encapsulates the identity of a message destination, which is where messages are delivered and consumed. <p>
     *
     * @return the value of this <code>ConnectionFactory</code> parm.
     */
    public ConnectionFactoryParm getConnectionFactory()
    {
        m_dcGetConnectionFactory.entry();
        ConnectionFactoryParm value = m_connectionFactory;
        m_dcGetConnectionFactory.exit( value );
        return value;
    }

    /**
     * Set the ConnectionFactory configuration parameter on this <code>QueueConfigurationParm</code> object.<p>
     *
     * Identifies the connection factory for the Java Message Service (JMS) provider. A connection factory is an administered object that the client uses to create the connection to the JMS provider. A destination is an administered object that encapsulates the identity of a message destination, which is where messages are delivered and consumed. <p>
     *
     * @param value the new value of the <code>ConnectionFactory</code> parm.
     */
    public void setConnectionFactory( ConnectionFactoryParm value )
    {
        // A non-null factory is handed this object's resolver, and null clears the child.
        m_dcSetConnectionFactory.entry();
        m_connectionFactory = value;
        if ( m_connectionFactory != null ) m_connectionFactory.setPoJobVarResolver( getPoJobVarResolver() );
        m_dcSetConnectionFactory.exit( value );
    }


    //////////////////////////////////////////////////////////////////////////////
    //   Property: QueueDestination    
    //    Java Var: m_queueDestination
    //////////////////////////////////////////////////////////////////////////////
    final static PropertyInfo PROPERTY_INFO_QueueDestination  = PropertyInfo.newObject( "QueueDestination", 0, "com.selverix.framework.system.jobmanagement.queue.parm.QueueDestinationParm", resolveSubTypes( "com.selverix.framework.system.jobmanagement.queue.parm.QueueDestinationParm" ), "Distinguishes a set of destination objects (i.e. topics, queues, etc.) for lookup via the JNDI. Set the destination name in the LookupName parameter." );

    /**
     * Created eagerly and replaceable or nullable through its setter.
     */
    protected QueueDestinationParm m_queueDestination = new QueueDestinationParm();

    /**
     * Retrieve the QueueDestination configuration parameter from this <code>QueueConfigurationParm</code> object.<p>
     *
     * Distinguishes a set of destination objects (i.e. topics, queues, etc.) for lookup via the JNDI. Set the destination name in the LookupName parameter. <p>
     *
     * @return the value of this <code>QueueDestination</code> parm.
     */
    public QueueDestinationParm getQueueDestination()
    {
        m_dcGetQueueDestination.entry();
        QueueDestinationParm value = m_queueDestination;
        m_dcGetQueueDestination.exit( value );
        return value;
    }

    /**
     * Set the QueueDestination configuration parameter on this <code>QueueConfigurationParm</code> object.<p>
     *
     * Distinguishes a set of destination objects (i.e. topics, queues, etc.) for lookup via the JNDI. Set the destination name in the LookupName parameter. <p>
     *
     * @param value the new value of the <code>QueueDestination</code> parm.
     */
    public void setQueueDestination( QueueDestinationParm value )
    {
        // A non-null destination is handed this object's resolver, and null clears the child.
        m_dcSetQueueDestination.entry();
        m_queueDestination = value;
        if ( m_queueDestination != null ) m_queueDestination.setPoJobVarResolver( getPoJobVarResolver() );
        m_dcSetQueueDestination.exit( value );
    }


    //////////////////////////////////////////////////////////////////////////////
    //   Property: TopicDestination    
    //    Java Var: m_topicDestination
    //////////////////////////////////////////////////////////////////////////////
    final static PropertyInfo PROPERTY_INFO_TopicDestination  = PropertyInfo.newObject( "TopicDestination", 0, "com.selverix.framework.system.jobmanagement.queue.parm.TopicDestinationParm", resolveSubTypes( "com.selverix.framework.system.jobmanagement.queue.parm.TopicDestinationParm" ), "Distinguishes a set of destination objects (i.e. topics, queues, etc.) for lookup via the JNDI. Set the destination name in the LookupName parameter." );

    /**
     * Created eagerly and replaceable or nullable through its setter.
     */
    protected TopicDestinationParm m_topicDestination = new TopicDestinationParm();

    /**
     * Retrieve the TopicDestination configuration parameter from this <code>QueueConfigurationParm</code> object.<p>
     *
     * Distinguishes a set of destination objects (i.e. topics, queues, etc.) for lookup via the JNDI. Set the destination name in the LookupName parameter. <p>
     *
     * @return the value of this <code>TopicDestination</code> parm.
     */
    public TopicDestinationParm getTopicDestination()
    {
        m_dcGetTopicDestination.entry();
        TopicDestinationParm value = m_topicDestination;
        m_dcGetTopicDestination.exit( value );
        return value;
    }

    /**
     * Set the TopicDestination configuration parameter on this <code>QueueConfigurationParm</code> object.<p>
     *
     * Distinguishes a set of destination objects (i.e. topics, queues, etc.) for lookup via the JNDI. Set the destination name in the LookupName parameter. <p>
     *
     * @param value the new value of the <code>TopicDestination</code> parm.
     */
    public void setTopicDestination( TopicDestinationParm value )
    {
        // A non-null destination is handed this object's resolver, and null clears the child.
        m_dcSetTopicDestination.entry();
        m_topicDestination = value;
        if ( m_topicDestination != null ) m_topicDestination.setPoJobVarResolver( getPoJobVarResolver() );
        m_dcSetTopicDestination.exit( value );
    }



    /**
     * Names match case-insensitively, so "JNDICONTEXT" also selects the JNDI context. A matching
     * name whose child is null, like any other name, falls through to the superclass lookup.
     */
    public Object getParmByName( String name )
    {
        Object rc = null;

        if ( name.equalsIgnoreCase( "jndiContext" ) ) // NOSONAR
        {
            rc = m_jndiContext;
        }
        else if ( name.equalsIgnoreCase( "connectionFactory" ) ) // NOSONAR
        {
            rc = m_connectionFactory;
        }
        else if ( name.equalsIgnoreCase( "queueDestination" ) ) // NOSONAR
        {
            rc = m_queueDestination;
        }
        else if ( name.equalsIgnoreCase( "topicDestination" ) ) // NOSONAR
        {
            rc = m_topicDestination;
        }
        if ( rc == null )
        {
            rc = super.getParmByName( name );
        }

        return rc;
    }

    /**
     * There is no superclass fallback here: an unknown name, or a matching name whose child is
     * null, yields null. Children are returned as stored.
     */
    public Object getUnresolvedValueByName( String name )
    {
        Object rc = null;

        if ( name.equalsIgnoreCase( "jndiContext" ) ) // NOSONAR
        {
            rc = m_jndiContext;
        }
        else if ( name.equalsIgnoreCase( "connectionFactory" ) ) // NOSONAR
        {
            rc = m_connectionFactory;
        }
        else if ( name.equalsIgnoreCase( "queueDestination" ) ) // NOSONAR
        {
            rc = m_queueDestination;
        }
        else if ( name.equalsIgnoreCase( "topicDestination" ) ) // NOSONAR
        {
            rc = m_topicDestination;
        }

        return rc;
    }



    /**
     * Shared metadata instance whose property list holds the four child descriptors; getParmInfo
     * returns it.
     */
    public static final QueueConfigurationParmInfo PARM_INFO = new QueueConfigurationParmInfo();
    public IParmInfo getParmInfo() { return PARM_INFO; }

    /**
     * Maps the four child names, matched case-insensitively, to their static descriptors; the
     * superclass is asked only when none of them was picked.
     */
    public PropertyInfo getParmInfoByName( String name )
    {
        PropertyInfo info = null;

        if ( name.equalsIgnoreCase( "jndiContext" ) ) // NOSONAR
        {
            info = PROPERTY_INFO_JndiContext;
        }
        else if ( name.equalsIgnoreCase( "connectionFactory" ) ) // NOSONAR
        {
            info = PROPERTY_INFO_ConnectionFactory;
        }
        else if ( name.equalsIgnoreCase( "queueDestination" ) ) // NOSONAR
        {
            info = PROPERTY_INFO_QueueDestination;
        }
        else if ( name.equalsIgnoreCase( "topicDestination" ) ) // NOSONAR
        {
            info = PROPERTY_INFO_TopicDestination;
        }

        if ( info == null )
        {
            info = super.getParmInfoByName( name );
        }

        return info;
    }



    public boolean isStandardStyle()
    {
        return true;
    }




    /**
     * A matched name with a null child, like any unknown name, is resolved by the superclass.
     */
    public ParmHandler getParmObjectByName( String name )
    {
        ParmHandler parmObject = null;

        if ( name.equalsIgnoreCase( "jndiContext" ) ) // NOSONAR
        {
            parmObject = m_jndiContext;
        }
        else if ( name.equalsIgnoreCase( "connectionFactory" ) ) // NOSONAR
        {
            parmObject = m_connectionFactory;
        }
        else if ( name.equalsIgnoreCase( "queueDestination" ) ) // NOSONAR
        {
            parmObject = m_queueDestination;
        }
        else if ( name.equalsIgnoreCase( "topicDestination" ) ) // NOSONAR
        {
            parmObject = m_topicDestination;
        }
        if ( parmObject == null ) parmObject = super.getParmObjectByName( name );

        return parmObject;
    }

    /**
     * The cast comes before the setter, so a parm object of the wrong class for a matched name
     * throws ClassCastException. A null object passes the cast and clears that child, and names
     * that are not matched go to the superclass.
     */
    public void applyParmObjectByName( String name, ParmHandler parmObject ) throws ParmException
    {
        if ( name.equalsIgnoreCase( "jndiContext" ) ) // NOSONAR
        {
            setJndiContext( (JndiContextParm) parmObject );
        }
        else if ( name.equalsIgnoreCase( "connectionFactory" ) ) // NOSONAR
        {
            setConnectionFactory( (ConnectionFactoryParm) parmObject );
        }
        else if ( name.equalsIgnoreCase( "queueDestination" ) ) // NOSONAR
        {
            setQueueDestination( (QueueDestinationParm) parmObject );
        }
        else if ( name.equalsIgnoreCase( "topicDestination" ) ) // NOSONAR
        {
            setTopicDestination( (TopicDestinationParm) parmObject );
        }
        else
        {
            super.applyParmObjectByName( name, parmObject );
        }

    }

    /**
     * Element name that toWriter uses when the caller gives no node name.
     */
    public String getParmDefaultNode()
    {
        return "QueueConfiguration";
    }

    /**
     * The superclass receives the resolver first and then each non-null child does. A child that
     * is null at this point does not get it; a child set later gets whatever getPoJobVarResolver
     * returns at that time.
     */
    public void setPoJobVarResolver( JobVarResolver jvr )
    {
        super.setPoJobVarResolver( jvr );
        if ( m_jndiContext != null ) m_jndiContext.setPoJobVarResolver( jvr ); // NOSONAR
        if ( m_connectionFactory != null ) m_connectionFactory.setPoJobVarResolver( jvr ); // NOSONAR
        if ( m_queueDestination != null ) m_queueDestination.setPoJobVarResolver( jvr ); // NOSONAR
        if ( m_topicDestination != null ) m_topicDestination.setPoJobVarResolver( jvr ); // NOSONAR
    }

    
}
