/*
 * Holds the seven parts of a scheduling expression as string property items: seconds, minutes,
 * hours, days of month, month, days of week and year. Each part pairs a static PropertyInfoString
 * (name, default, description) with a PropertyItemString bound to this handler. Generic
 * ParmHandler operations are routed to the seven items, mostly in one fixed order, and then passed
 * to the parent for inherited state: name-based set and get, writing attributes, default and
 * resolvable checks, equality, report text and cloning. The constructor and the init methods reset
 * the items through privateInit before or around the parent's own init.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmHandler;

public abstract class CronExpressionParmHandler extends com.selverix.d2e.parm.ParmHandler implements com.selverix.d2e.parm.IHasPreferredDefaults
{
    /**
     * Debug contexts are looked up once per class under names tied to the method they trace; entry
     * and exit calls bracket the traced methods, and setParmByName also logs the name and value at
     * level 5 when that level is enabled.
     */
    private static final com.selverix.d2e.util.debug.DebugContext m_dcInit = com.selverix.d2e.util.debug.Debug.getDC( "com.selverix.framework.system.parm.CronExpressionParmHandler.init" );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcSetParmByName = com.selverix.d2e.util.debug.Debug.getDC( "com.selverix.framework.system.parm.CronExpressionParmHandler.setParmByName" );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcWriteXml = com.selverix.d2e.util.debug.Debug.getDC( "com.selverix.framework.system.parm.CronExpressionParmHandler.writeXml" );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcToString = com.selverix.d2e.util.debug.Debug.getDC( "com.selverix.framework.system.parm.CronExpressionParmHandler.toString" );
    private static final com.selverix.d2e.util.debug.DebugContext m_dcClone = com.selverix.d2e.util.debug.Debug.getDC( "com.selverix.framework.system.parm.CronExpressionParmHandler.clone" );

    /**
     * toWriter applies this tip to the writer before starting the element, so it governs how the
     * attributes written by writePrimatives are laid out.
     */
    private static final com.selverix.framework.util.parmobject.WritingTips WRITING_TIPS = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Instance field initializers run before this body, so all seven items already exist when
     * privateInit gives them their plain, non-preferred initial state.
     */
    public CronExpressionParmHandler( ) {
      boolean usePreferredDefaults = false;
      privateInit( usePreferredDefaults );
    }

    /**
     * The items are reset before the parent's init, so whatever the parent does runs against
     * freshly initialized items.
     */
    public void init() {
          m_dcInit.entry();

          boolean usePreferredDefaults = false;
          privateInit( usePreferredDefaults );
          super.init();

          m_dcInit.exit();
    }

    /**
     * The order is privateInit, then the parent's init with the same flag; if that throws any
     * Exception, the parent's no-arg init runs instead and the exception is dropped. When
     * preferred defaults are requested, privateInit runs a second time, so the items'
     * preferred-default init is the last thing applied to them regardless of what the parent's
     * init did.
     */
    public void init( boolean usePreferredDefaults ) {
          m_dcInit.entry();
          privateInit( usePreferredDefaults );
          try {
               super.init( usePreferredDefaults );
          }
          catch( Exception e ) {
               super.init();
          }
          if( usePreferredDefaults ) {
               privateInit( usePreferredDefaults );
          }
          m_dcInit.exit();
    }

    /**
     * Unlike privateInit, items that do not handle preferred defaults are left untouched here
     * rather than given a plain init. A failure in the parent's init(true) is swallowed with no
     * fallback.
     */
    protected void initPreferredDefaults() {
        if( m_seconds.handlesPreferredDefaults() ) {
            m_seconds.init( true );
        }
        if( m_minutes.handlesPreferredDefaults() ) {
            m_minutes.init( true );
        }
        if( m_hours.handlesPreferredDefaults() ) {
            m_hours.init( true );
        }
        if( m_daysOfMonth.handlesPreferredDefaults() ) {
            m_daysOfMonth.init( true );
        }
        if( m_month.handlesPreferredDefaults() ) {
            m_month.init( true );
        }
        if( m_daysOfWeek.handlesPreferredDefaults() ) {
            m_daysOfWeek.init( true );
        }
        if( m_year.handlesPreferredDefaults() ) {
            m_year.init( true );
        }
          try {
               super.init( true );
          }
          catch( Exception e ) {
          }
    }

    /**
     * For items that report no preferred-default support, the flag is ignored and plain init() is
     * used; for example, init(true) on such an item never happens here.
     */
    private void privateInit( boolean usePreferredDefaults ) {
        if( m_seconds.handlesPreferredDefaults() ) {
            m_seconds.init( usePreferredDefaults );
        }
        else {
            m_seconds.init();
        }
        if( m_minutes.handlesPreferredDefaults() ) {
            m_minutes.init( usePreferredDefaults );
        }
        else {
            m_minutes.init();
        }
        if( m_hours.handlesPreferredDefaults() ) {
            m_hours.init( usePreferredDefaults );
        }
        else {
            m_hours.init();
        }
        if( m_daysOfMonth.handlesPreferredDefaults() ) {
            m_daysOfMonth.init( usePreferredDefaults );
        }
        else {
            m_daysOfMonth.init();
        }
        if( m_month.handlesPreferredDefaults() ) {
            m_month.init( usePreferredDefaults );
        }
        else {
            m_month.init();
        }
        if( m_daysOfWeek.handlesPreferredDefaults() ) {
            m_daysOfWeek.init( usePreferredDefaults );
        }
        else {
            m_daysOfWeek.init();
        }
        if( m_year.handlesPreferredDefaults() ) {
            m_year.init( usePreferredDefaults );
        }
        else {
            m_year.init();
        }
    }

    /**
     * Names are matched case-insensitively against the seven part names, so "seconds" and
     * "SECONDS" both reach parseSeconds. Matched values go through the item's parse rather than
     * setValue. Any other name is passed to the parent, which may throw ParmException. A null name
     * fails at the first equalsIgnoreCase call.
     */
    public void setParmByName( String name, String value ) throws com.selverix.d2e.parm.ParmException {
            m_dcSetParmByName.entry();
            if( m_dcSetParmByName.isEnabled( 5 ) ) {
               m_dcSetParmByName.log( 5, "name=" + name + " : value="+value );
            }
            if( name.equalsIgnoreCase( "Seconds" ) ) {
               parseSeconds( value );
            }
            else if( name.equalsIgnoreCase( "Minutes" ) ) {
               parseMinutes( value );
            }
            else if( name.equalsIgnoreCase( "Hours" ) ) {
               parseHours( value );
            }
            else if( name.equalsIgnoreCase( "DaysOfMonth" ) ) {
               parseDaysOfMonth( value );
            }
            else if( name.equalsIgnoreCase( "Month" ) ) {
               parseMonth( value );
            }
            else if( name.equalsIgnoreCase( "DaysOfWeek" ) ) {
               parseDaysOfWeek( value );
            }
            else if( name.equalsIgnoreCase( "Year" ) ) {
               parseYear( value );
            }
            else {
              super.setParmByName( name, value );
            }
            m_dcSetParmByName.exit();
     }

    /**
     * A null or empty node name falls back to getParmDefaultNode, giving "CronExpression". With
     * includeClass the runtime class name is written, which is a subclass name because this class
     * is abstract. Attributes are written before child objects, and the element is closed under
     * the same node name.
     */
    public void toWriter( com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull ) throws java.io.IOException {
            String nodeName = null;
            if( nodeNameOrNull == null || nodeNameOrNull.length()==0 ) {
               nodeName = getParmDefaultNode();
            }
            else {
               nodeName = nodeNameOrNull;
            }
            writer.setWritingTips( WRITING_TIPS );
            if( includeClass ) {
               writer.startElement( nodeName, this.getClass().getName() );
            }
            else {
               writer.startElement( nodeName );
            }
            writePrimatives( writer );
            writeObjects( writer );
            writer.endElement( nodeName );
    }

    /**
     * A part is written when the writer wants defaults, when the item is resolvable, or when its
     * value is not the default. For example, with defaults not wanted, seconds left at "0" and not
     * resolvable is omitted, while minutes set to "30" is written. The unresolved value is what
     * gets written, not getValue. Parent attributes follow the seven parts.
     */
    protected void writePrimatives( com.selverix.framework.util.parmobject.IParmObjectWriter writer ) throws java.io.IOException {
            boolean wantsDefaults = writer.wantsDefaults();
            if( wantsDefaults || m_seconds.isResolvable() || (!isSecondsDefaultValue()) ) writer.writePrimativeAsAttribute( "seconds", m_seconds.getUnresolvedValue() );
            if( wantsDefaults || m_minutes.isResolvable() || (!isMinutesDefaultValue()) ) writer.writePrimativeAsAttribute( "minutes", m_minutes.getUnresolvedValue() );
            if( wantsDefaults || m_hours.isResolvable() || (!isHoursDefaultValue()) ) writer.writePrimativeAsAttribute( "hours", m_hours.getUnresolvedValue() );
            if( wantsDefaults || m_daysOfMonth.isResolvable() || (!isDaysOfMonthDefaultValue()) ) writer.writePrimativeAsAttribute( "daysOfMonth", m_daysOfMonth.getUnresolvedValue() );
            if( wantsDefaults || m_month.isResolvable() || (!isMonthDefaultValue()) ) writer.writePrimativeAsAttribute( "month", m_month.getUnresolvedValue() );
            if( wantsDefaults || m_daysOfWeek.isResolvable() || (!isDaysOfWeekDefaultValue()) ) writer.writePrimativeAsAttribute( "daysOfWeek", m_daysOfWeek.getUnresolvedValue() );
            if( wantsDefaults || m_year.isResolvable() || (!isYearDefaultValue()) ) writer.writePrimativeAsAttribute( "year", m_year.getUnresolvedValue() );

            super.writePrimatives( writer );
     }

    /**
     * This class adds no child objects, so only the parent's objects are written.
     */
    protected void writeObjects( com.selverix.framework.util.parmobject.IParmObjectWriter writer ) throws java.io.IOException {
               super.writeObjects( writer );
     }

    /**
     * This is true as soon as any one part is resolvable; the parent is never consulted.
     */
    public boolean isResolvable( ) {
        if( m_seconds.isResolvable() ) return true;
        if( m_minutes.isResolvable() ) return true;
        if( m_hours.isResolvable() ) return true;
        if( m_daysOfMonth.isResolvable() ) return true;
        if( m_month.isResolvable() ) return true;
        if( m_daysOfWeek.isResolvable() ) return true;
        if( m_year.isResolvable() ) return true;
        return false;
   }

    /**
     * All seven parts must hold their defaults before the parent's own default check decides the
     * result.
     */
    public boolean isDefault( ) {
        if( !isSecondsDefaultValue() ) return false;
        if( !isMinutesDefaultValue() ) return false;
        if( !isHoursDefaultValue() ) return false;
        if( !isDaysOfMonthDefaultValue() ) return false;
        if( !isMonthDefaultValue() ) return false;
        if( !isDaysOfWeekDefaultValue() ) return false;
        if( !isYearDefaultValue() ) return false;
       return super.isDefault();
   }

    /**
     * instanceof accepts any subclass, so two different subclasses with equal parts and equal
     * parent state compare equal. Parts are compared in declaration order, then the parent's
     * equals decides.
     */
    public boolean equals( Object anotherObject ) {
         if( anotherObject == null ) return false;
         if( !( anotherObject instanceof CronExpressionParmHandler ) ) return false;
         CronExpressionParmHandler obj = (CronExpressionParmHandler) anotherObject;
         if( !m_seconds.equals( obj.m_seconds ) ) return false;
         if( !m_minutes.equals( obj.m_minutes ) ) return false;
         if( !m_hours.equals( obj.m_hours ) ) return false;
         if( !m_daysOfMonth.equals( obj.m_daysOfMonth ) ) return false;
         if( !m_month.equals( obj.m_month ) ) return false;
         if( !m_daysOfWeek.equals( obj.m_daysOfWeek ) ) return false;
         if( !m_year.equals( obj.m_year ) ) return false;
        return super.equals( anotherObject );
    }

     /**
      * A fresh buffer is filled by the two-argument overload and converted to a string.
      */
     public String toReportString( int indent ) {
         return toReportString( indent, new StringBuffer() ).toString();
   }

     /**
      * Parts are separated by LINE_SEPARATOR, but none is appended after the year, so the parent's
      * output follows the year line directly. The caller's buffer is appended to and returned, not
      * copied.
      */
     public StringBuffer toReportString( int indent, StringBuffer sb ) {
         m_dcToString.entry();
         m_seconds.fillReportBuffer( sb, indent );
         sb.append( LINE_SEPARATOR );
         m_minutes.fillReportBuffer( sb, indent );
         sb.append( LINE_SEPARATOR );
         m_hours.fillReportBuffer( sb, indent );
         sb.append( LINE_SEPARATOR );
         m_daysOfMonth.fillReportBuffer( sb, indent );
         sb.append( LINE_SEPARATOR );
         m_month.fillReportBuffer( sb, indent );
         sb.append( LINE_SEPARATOR );
         m_daysOfWeek.fillReportBuffer( sb, indent );
         sb.append( LINE_SEPARATOR );
         m_year.fillReportBuffer( sb, indent );
        super.toReportString( indent, sb );
         m_dcToString.exit();
         return sb;
    }

     /**
      * Each item field on the clone is reassigned to a copy of this instance's item, with the
      * clone passed as the new owner. This matches the way the field initializers bind each item
      * to its own handler.
      */
     public Object clone() throws CloneNotSupportedException {
         m_dcClone.entry();
         CronExpressionParmHandler clone = (CronExpressionParmHandler) super.clone();
         clone.m_seconds = (com.selverix.d2e.parm.PropertyItemString) m_seconds.clone( clone );
         clone.m_minutes = (com.selverix.d2e.parm.PropertyItemString) m_minutes.clone( clone );
         clone.m_hours = (com.selverix.d2e.parm.PropertyItemString) m_hours.clone( clone );
         clone.m_daysOfMonth = (com.selverix.d2e.parm.PropertyItemString) m_daysOfMonth.clone( clone );
         clone.m_month = (com.selverix.d2e.parm.PropertyItemString) m_month.clone( clone );
         clone.m_daysOfWeek = (com.selverix.d2e.parm.PropertyItemString) m_daysOfWeek.clone( clone );
         clone.m_year = (com.selverix.d2e.parm.PropertyItemString) m_year.clone( clone );
         m_dcClone.exit();
         return clone;
    }

    /**
     * Static metadata shared by every instance and also listed by CronExpressionParmInfo. The
     * default is "0".
     */
    final static com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_Seconds = new com.selverix.d2e.parm.PropertyInfoString("Seconds", 0, "0", "Specifies sub-expression representing seconds of scheduled time. Default value is 0.", com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY, "0");
    /**
     * Protected, so subclasses can reach the item directly. It is created during field
     * initialization with this handler as owner.
     */
    protected com.selverix.d2e.parm.PropertyItemString m_seconds = new com.selverix.d2e.parm.PropertyItemString( this, PROPERTY_INFO_Seconds );
    /**
     * Reads through getValue, while getParmByName uses getValueAsString and the writer uses
     * getUnresolvedValue.
     */
    public String getSeconds() {
         return m_seconds.getValue();
    }

    /**
     * Programmatic setter going through setValue; the name-based path in setParmByName uses
     * parseSeconds instead.
     */
    public void setSeconds( java.lang.String value) throws com.selverix.d2e.parm.ParmException {
        m_seconds.setValue( value );
    }

    /**
     * Entry point used by setParmByName for the "Seconds" name; failures surface as ParmException
     * from the item.
     */
    protected void parseSeconds( java.lang.String value ) throws com.selverix.d2e.parm.ParmException {
       m_seconds.parse( value );
   }

    /**
     * Feeds isDefault and the attribute filter in writePrimatives.
     */
    public boolean isSecondsDefaultValue() {
        return m_seconds.isDefaultValue();
    }

    /**
     * Same pattern as seconds, with default "0".
     */
    final static com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_Minutes = new com.selverix.d2e.parm.PropertyInfoString("Minutes", 0, "0", "Specifies sub-expression representing minutes of scheduled time. Default value is 0.", com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY, "0");
    protected com.selverix.d2e.parm.PropertyItemString m_minutes = new com.selverix.d2e.parm.PropertyItemString( this, PROPERTY_INFO_Minutes );
    public String getMinutes() {
         return m_minutes.getValue();
    }

    public void setMinutes( java.lang.String value) throws com.selverix.d2e.parm.ParmException {
        m_minutes.setValue( value );
    }

    protected void parseMinutes( java.lang.String value ) throws com.selverix.d2e.parm.ParmException {
       m_minutes.parse( value );
   }

    public boolean isMinutesDefaultValue() {
        return m_minutes.isDefaultValue();
    }

    /**
     * Same pattern as seconds, with default "0".
     */
    final static com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_Hours = new com.selverix.d2e.parm.PropertyInfoString("Hours", 0, "0", "Specifies sub-expression representing hours of scheduled time. Default value is 0.", com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY, "0");
    protected com.selverix.d2e.parm.PropertyItemString m_hours = new com.selverix.d2e.parm.PropertyItemString( this, PROPERTY_INFO_Hours );
    public String getHours() {
         return m_hours.getValue();
    }

    public void setHours( java.lang.String value) throws com.selverix.d2e.parm.ParmException {
        m_hours.setValue( value );
    }

    protected void parseHours( java.lang.String value ) throws com.selverix.d2e.parm.ParmException {
       m_hours.parse( value );
   }

    public boolean isHoursDefaultValue() {
        return m_hours.isDefaultValue();
    }

    /**
     * Unlike the time-of-day parts, the default here is "*".
     */
    final static com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_DaysOfMonth = new com.selverix.d2e.parm.PropertyInfoString("DaysOfMonth", 0, "*", "Specifies sub-expression representing days of month of scheduled time. Default value is every day of a month.", com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY, "*");
    protected com.selverix.d2e.parm.PropertyItemString m_daysOfMonth = new com.selverix.d2e.parm.PropertyItemString( this, PROPERTY_INFO_DaysOfMonth );
    public String getDaysOfMonth() {
         return m_daysOfMonth.getValue();
    }

    public void setDaysOfMonth( java.lang.String value) throws com.selverix.d2e.parm.ParmException {
        m_daysOfMonth.setValue( value );
    }

    protected void parseDaysOfMonth( java.lang.String value ) throws com.selverix.d2e.parm.ParmException {
       m_daysOfMonth.parse( value );
   }

    public boolean isDaysOfMonthDefaultValue() {
        return m_daysOfMonth.isDefaultValue();
    }

    /**
     * Default "*", matching days of month.
     */
    final static com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_Month = new com.selverix.d2e.parm.PropertyInfoString("Month", 0, "*", "Specifies sub-expression representing month of scheduled time. Default value is every month of year.", com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY, "*");
    protected com.selverix.d2e.parm.PropertyItemString m_month = new com.selverix.d2e.parm.PropertyItemString( this, PROPERTY_INFO_Month );
    public String getMonth() {
         return m_month.getValue();
    }

    public void setMonth( java.lang.String value) throws com.selverix.d2e.parm.ParmException {
        m_month.setValue( value );
    }

    protected void parseMonth( java.lang.String value ) throws com.selverix.d2e.parm.ParmException {
       m_month.parse( value );
   }

    public boolean isMonthDefaultValue() {
        return m_month.isDefaultValue();
    }

    /**
     * The default here is "?", not the "*" used by days of month.
     */
    final static com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_DaysOfWeek = new com.selverix.d2e.parm.PropertyInfoString("DaysOfWeek", 0, "?", "Specifies sub-expression representing days of week of scheduled time. Default value is every day of a week.", com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY, "?");
    protected com.selverix.d2e.parm.PropertyItemString m_daysOfWeek = new com.selverix.d2e.parm.PropertyItemString( this, PROPERTY_INFO_DaysOfWeek );
    public String getDaysOfWeek() {
         return m_daysOfWeek.getValue();
    }

    public void setDaysOfWeek( java.lang.String value) throws com.selverix.d2e.parm.ParmException {
        m_daysOfWeek.setValue( value );
    }

    protected void parseDaysOfWeek( java.lang.String value ) throws com.selverix.d2e.parm.ParmException {
       m_daysOfWeek.parse( value );
   }

    public boolean isDaysOfWeekDefaultValue() {
        return m_daysOfWeek.isDefaultValue();
    }

    /**
     * Default "*"; this is the last part in every fixed-order routine above.
     */
    final static com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_Year = new com.selverix.d2e.parm.PropertyInfoString("Year", 0, "*", "Specifies sub-expression representing year of scheduled time. Default value is every year.", com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY, "*");
    protected com.selverix.d2e.parm.PropertyItemString m_year = new com.selverix.d2e.parm.PropertyItemString( this, PROPERTY_INFO_Year );
    public String getYear() {
         return m_year.getValue();
    }

    public void setYear( java.lang.String value) throws com.selverix.d2e.parm.ParmException {
        m_year.setValue( value );
    }

    protected void parseYear( java.lang.String value ) throws com.selverix.d2e.parm.ParmException {
       m_year.parse( value );
   }

    public boolean isYearDefaultValue() {
        return m_year.isDefaultValue();
    }


    /**
     * A part whose string value is null also falls through to the parent lookup with the same
     * name, just like an unknown name. For example, "hours" with a null value returns whatever the
     * parent reports for "hours".
     */
    public Object getParmByName( String name ) {
         Object rc = null;
            if( name.equalsIgnoreCase( "seconds" ) ) {
               rc = m_seconds.getValueAsString();
            }
            else if( name.equalsIgnoreCase( "minutes" ) ) {
               rc = m_minutes.getValueAsString();
            }
            else if( name.equalsIgnoreCase( "hours" ) ) {
               rc = m_hours.getValueAsString();
            }
            else if( name.equalsIgnoreCase( "daysOfMonth" ) ) {
               rc = m_daysOfMonth.getValueAsString();
            }
            else if( name.equalsIgnoreCase( "month" ) ) {
               rc = m_month.getValueAsString();
            }
            else if( name.equalsIgnoreCase( "daysOfWeek" ) ) {
               rc = m_daysOfWeek.getValueAsString();
            }
            else if( name.equalsIgnoreCase( "year" ) ) {
               rc = m_year.getValueAsString();
            }
            if( rc == null ) {
            rc = super.getParmByName( name );
            }
            return rc;
     }

     /**
      * There is no parent fallback here, so an unknown name returns null.
      */
     public Object getUnresolvedValueByName( String name ) {
         Object rc = null;
            if( name.equalsIgnoreCase( "seconds" ) ) {
               rc = m_seconds.getUnresolvedValue();
            }
            else if( name.equalsIgnoreCase( "minutes" ) ) {
               rc = m_minutes.getUnresolvedValue();
            }
            else if( name.equalsIgnoreCase( "hours" ) ) {
               rc = m_hours.getUnresolvedValue();
            }
            else if( name.equalsIgnoreCase( "daysOfMonth" ) ) {
               rc = m_daysOfMonth.getUnresolvedValue();
            }
            else if( name.equalsIgnoreCase( "month" ) ) {
               rc = m_month.getUnresolvedValue();
            }
            else if( name.equalsIgnoreCase( "daysOfWeek" ) ) {
               rc = m_daysOfWeek.getUnresolvedValue();
            }
            else if( name.equalsIgnoreCase( "year" ) ) {
               rc = m_year.getUnresolvedValue();
            }
             return rc;
     }

    /**
     * One shared instance describes every handler of this type; getParmInfo returns it.
     */
    public static final CronExpressionParmInfo PARM_INFO = new CronExpressionParmInfo();
    public com.selverix.d2e.parm.IParmInfo getParmInfo() {
          return PARM_INFO;
     }

    /**
     * Returns the same static PropertyInfoString objects the items were built with, so identity
     * checks against the PROPERTY_INFO constants hold. Unknown names go to the parent.
     */
    public com.selverix.d2e.parm.PropertyInfo getParmInfoByName( String name ) {
          com.selverix.d2e.parm.PropertyInfo info = null;
            if( name.equalsIgnoreCase( "seconds" ) ) {
               info = PROPERTY_INFO_Seconds;
            }
            else if( name.equalsIgnoreCase( "minutes" ) ) {
               info = PROPERTY_INFO_Minutes;
            }
            else if( name.equalsIgnoreCase( "hours" ) ) {
               info = PROPERTY_INFO_Hours;
            }
            else if( name.equalsIgnoreCase( "daysOfMonth" ) ) {
               info = PROPERTY_INFO_DaysOfMonth;
            }
            else if( name.equalsIgnoreCase( "month" ) ) {
               info = PROPERTY_INFO_Month;
            }
            else if( name.equalsIgnoreCase( "daysOfWeek" ) ) {
               info = PROPERTY_INFO_DaysOfWeek;
            }
            else if( name.equalsIgnoreCase( "year" ) ) {
               info = PROPERTY_INFO_Year;
            }
            if( info == null ) {
            info = super.getParmInfoByName( name );
            }
            return info;
    }

    public boolean isStandardStyle(  ) {
           return true;
    }

    /**
     * This class holds no nested parameter objects, so the lookup always ends in the parent's
     * answer.
     */
    public ParmHandler getParmObjectByName( String name )
    {
        ParmHandler parmObject = null;
        if( parmObject == null ) {
          parmObject = super.getParmObjectByName( name );
        }
        return parmObject;
     }

    public void applyParmObjectByName( String name, ParmHandler parmObject ) throws com.selverix.d2e.parm.ParmException
    {
           super.applyParmObjectByName( name, parmObject );
  }

    /**
     * Used by toWriter whenever no node name is supplied.
     */
    public String getParmDefaultNode() {
          return "CronExpression";
     }

    /**
     * Pure pass-through; the seven string items here hold no resolver of their own.
     */
    public void setPoJobVarResolver( com.selverix.framework.util.JobVarResolver pojvr ) {
          super.setPoJobVarResolver( pojvr );
     }
}
