package com.selverix.framework.componentwizard.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parm.PropertyItemStringVector;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * ComponentWizard - Framework Core
 * <p>
 * This ParmHandler is for parameters of type: ComponentWizard
 * 
 * @see com.selverix.framework.componentwizard.parm.ComponentWizardParmInfo 
 * for a complete description of parmInfo objects
 * 
 */
public abstract class ComponentWizardParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    //cache of debug context items local to this ParmHandler		
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.init");
    /**
     * There is one context per method name. The get, put and remove contexts are shared between
     * the forms that take an index and those that take a key.
     */
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.clone");
       
	   //inner class accessor methods       
        private static final DebugContext m_dcGetInputDefsSize = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.getInputDefsSize");
        private static final DebugContext m_dcGetInputDefsKeys = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.getInputDefsKeys");
        private static final DebugContext m_dcGetInputDefs = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.getInputDefs");
        private static final DebugContext m_dcPutInputDefs = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.putInputDefs");
        private static final DebugContext m_dcRemoveInputDefs = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.removeInputDefs");
        private static final DebugContext m_dcClearInputDefs = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.clearInputDefs");
        private static final DebugContext m_dcGetResultDefsSize = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.getResultDefsSize");
        private static final DebugContext m_dcGetResultDefsKeys = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.getResultDefsKeys");
        private static final DebugContext m_dcGetResultDefs = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.getResultDefs");
        private static final DebugContext m_dcPutResultDefs = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.putResultDefs");
        private static final DebugContext m_dcRemoveResultDefs = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.removeResultDefs");
        private static final DebugContext m_dcClearResultDefs = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.clearResultDefs");
        private static final DebugContext m_dcGetJobVarsSize = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.getJobVarsSize");
        private static final DebugContext m_dcGetJobVarsKeys = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.getJobVarsKeys");
        private static final DebugContext m_dcGetJobVars = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.getJobVars");
        private static final DebugContext m_dcPutJobVars = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.putJobVars");
        private static final DebugContext m_dcRemoveJobVars = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.removeJobVars");
        private static final DebugContext m_dcClearJobVars = Debug.getDC("com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler.clearJobVars");
    
      /**
       * Used at the start of toWriter and applied again after each child element in writeObjects.
       */
      private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
        
    
   
  //***************************************************************************************
  //***************************************************************************************
  //This section provides the constructors and init() capabilities for the root object of the parm.
  //***************************************************************************************
  //***************************************************************************************

   
    /**
     * Default constructor.
     * <p>
     * The new object initialized with default values. Whether the default
     * values are dynamic defaults, pre-configured defaults, undefined values or a typical 
     * operating values depends the individual value as it was configured in the parmInfo object.
     */
    public ComponentWizardParmHandler() {
        // Field initializers have already run when this body executes, so every item exists. Plain
        // defaults are used, and the parent's init is not called here as it is in init().
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }
    
    /**
     * Initialize object.
     * <p>
     * Reinitialize the object with default values. Whether the default
     * values are dynamic defaults, pre-configured defaults, undefined values or a typical 
     * operating values depends the individual value as it was configured in the parmInfo object.
     * @see com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler#init(boolean) To initialize the object with preferred Defaults, if available
     */     
    public void init() {
        final DebugContext dc = m_dcInit;
        dc.entry();
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }

    /**
     * Initialize object.
     * <p>
     * Reinitialize the object with Preferred Defaults if requested,
     * otherwise reinitialize the object with default values.
     * <p>
     * Whether the default
     * values are dynamic defaults, pre-configured defaults, undefined values or a typical 
     * operating values depends the individual value as it was configured in the parmInfo object.
     * @see com.selverix.framework.componentwizard.parm.ComponentWizardParmHandler#init() To initialize the object with the default values, preferred or otherwise
     */     

    public void init(boolean usePreferredDefaults) {
        // The order matters. This class's items are reset first, then the parent's. With preferred
        // defaults, the items are reset a second time after the parent, so nothing the parent's
        // init does to them survives.
        final DebugContext dc = m_dcInit;        
        dc.entry();
        privateInit(usePreferredDefaults);
        // Try to initialize the Preferred Defaults for the parent class.	
        try {
            super.init(usePreferredDefaults);
        }
        // If that fails call the default init() method for the parent class.
        catch ( Exception e ) {
            // Any Exception, not only ParmException, leads here. The parent then gets its ordinary
            // defaults even though preferred ones were asked for, and the call does not fail.
            super.init();
        }
        
        // if preferred defaults are requested then we need to reinitialize
        // the values for the immediate parm handler so the inherited values
        // are not set into the default values
        if ( usePreferredDefaults ) {
        		privateInit(usePreferredDefaults);
        }
       
        dc.exit();
    }
    
    // the routine sets all of the objects members to the preferred default values.
    protected void initPreferredDefaults() {
    		// Only items that handle preferred defaults are touched; the others keep the values
    		// they hold now. Unlike privateInit, the lists are not cleared: each existing element
    		// is asked for its own preferred defaults.
    		if ( m_packageName.handlesPreferredDefaults() ) {
        		m_packageName.init(true);
    		}
    
    		if ( m_className.handlesPreferredDefaults() ) {
        		m_className.init(true);
    		}
    
    		if ( m_parmClassName.handlesPreferredDefaults() ) {
        		m_parmClassName.init(true);
    		}
    
    		if ( m_parmPackageName.handlesPreferredDefaults() ) {
        		m_parmPackageName.init(true);
    		}
    
    		if ( m_componentType.handlesPreferredDefaults() ) {
        		m_componentType.init(true);
    		}
    
    		if ( m_serviceExtends.handlesPreferredDefaults() ) {
        		m_serviceExtends.init(true);
    		}
    
    		// The size is read again on each pass. The outer test only skips the loop when the
    		// list is empty.
    		if ( getInputDefsSize() != 0 ) {
    			for( int i = 0; i < getInputDefsSize(); i++ ) {
    				if ( getInputDefsForIndex(i).handlesPreferredDefaults() ) {
    					getInputDefsForIndex(i).init(true);
    				}			
    			}
    		}
    
    		if ( getResultDefsSize() != 0 ) {
    			for( int i = 0; i < getResultDefsSize(); i++ ) {
    				if ( getResultDefsForIndex(i).handlesPreferredDefaults() ) {
    					getResultDefsForIndex(i).init(true);
    				}			
    			}
    		}
    
    		if ( getJobVarsSize() != 0 ) {
    			for( int i = 0; i < getJobVarsSize(); i++ ) {
    				if ( getJobVarsForIndex(i).handlesPreferredDefaults() ) {
    					getJobVarsForIndex(i).init(true);
    				}			
    			}
    		}
    
    		if ( m_isRoutingProcess.handlesPreferredDefaults() ) {
        		m_isRoutingProcess.init(true);
    		}
    
    		if ( m_staticFlows.handlesPreferredDefaults() ) {
        		m_staticFlows.init(true);
    		}
    
    		if ( m_hasDynamicFlows.handlesPreferredDefaults() ) {
        		m_hasDynamicFlows.init(true);
    		}
    
         // let the parent class finish its preferred default initialization
		try {
			// Failures from the parent are swallowed, so this method never reports an exception.
			// The items above keep their preferred values either way.
			super.init(true);
		} catch (Exception pe) {
			// ignored
		}
    	
    }
    
    // Private method to handle the details of an init() call. 
    private void privateInit(boolean usePreferredDefaults) {
         // Items without preferred defaults always get the plain init(). For the others, the flag
         // picks preferred or ordinary defaults.
         if ( m_packageName.handlesPreferredDefaults() ) {
        		m_packageName.init(usePreferredDefaults);
    		}
    		else {
        		m_packageName.init();
    		}
    
    		if ( m_className.handlesPreferredDefaults() ) {
        		m_className.init(usePreferredDefaults);
    		}
    		else {
        		m_className.init();
    		}
    
    		if ( m_parmClassName.handlesPreferredDefaults() ) {
        		m_parmClassName.init(usePreferredDefaults);
    		}
    		else {
        		m_parmClassName.init();
    		}
    
    		if ( m_parmPackageName.handlesPreferredDefaults() ) {
        		m_parmPackageName.init(usePreferredDefaults);
    		}
    		else {
        		m_parmPackageName.init();
    		}
    
    		if ( m_componentType.handlesPreferredDefaults() ) {
        		m_componentType.init(usePreferredDefaults);
    		}
    		else {
        		m_componentType.init();
    		}
    
    		if ( m_serviceExtends.handlesPreferredDefaults() ) {
        		m_serviceExtends.init(usePreferredDefaults);
    		}
    		else {
        		m_serviceExtends.init();
    		}
    
         // Clear old objects first.			
    		m_inputDefsHashArray.clear();		
  		
    		// The three lists are emptied, not re-initialized element by element, so after any
    		// init they hold no elements, whatever the flag.
    		m_resultDefsHashArray.clear();		
  		
    		m_jobVarsHashArray.clear();		
  		
    		if ( m_isRoutingProcess.handlesPreferredDefaults() ) {
        		m_isRoutingProcess.init(usePreferredDefaults);
    		}
    		else {
        		m_isRoutingProcess.init();
    		}
    
    		if ( m_staticFlows.handlesPreferredDefaults() ) {
        		m_staticFlows.init(usePreferredDefaults);
    		}
    		else {
        		m_staticFlows.init();
    		}
    
    		if ( m_hasDynamicFlows.handlesPreferredDefaults() ) {
        		m_hasDynamicFlows.init(usePreferredDefaults);
    		}
    		else {
        		m_hasDynamicFlows.init();
    		}
    }

   
   //***************************************************************************************
   //***************************************************************************************
   //This section provides setParmByName capability which encapsulates the parse(String) methods of the parm objects.
   //***************************************************************************************
   //***************************************************************************************

   
    /**
     * Set value of parameter by name; use only if there is NOT a strongly typed accessor method for this parameter on the class.
     * <p>
     * <b>parmName</b>        &nbsp;<i>ComponentWizard</i><br>
     * <br><br>
     * This routines sets the attributes of the ComponentWizardParm object based on the parameter name
     * and an ascii value.
     * <br><br>
     * <u>Valid Parameter Names:</u>
     * <br><br>
     * <b>PackageName</b><br> 
     * Type: [com.selverix.d2e.parmdef.parm.StringTypePackage].
     * <br><i>Where will the class be stored.</i><br>(seeparmInfo: 'PackageName' ComponentWizardParm )
     * <br><br>
     * <b>ClassName</b><br> 
     * Type: [com.selverix.d2e.parmdef.parm.StringTypePackage].
     * <br><i>The name of the class to be created.</i><br>(seeparmInfo: 'ClassName' ComponentWizardParm )
     * <br><br>
     * <b>ParmClassName</b><br> 
     * Type: [com.selverix.d2e.parmdef.parm.StringTypePackage].
     * <br><i>The name of the parm object class.</i><br>(seeparmInfo: 'ParmClassName' ComponentWizardParm )
     * <br><br>
     * <b>ParmPackageName</b><br> 
     * Type: [com.selverix.d2e.parmdef.parm.StringTypePackage].
     * <br><i>The name of the parm object package.</i><br>(seeparmInfo: 'ParmPackageName' ComponentWizardParm )
     * <br><br>
     * <b>ComponentType</b><br> 
     * Type: com.selverix.framework.componentwizard.parm.ComponentTypeEnum.
     * <br><i>The type being created.</i><br>(seeparmInfo: 'ComponentType' ComponentWizardParm )
     * <br><br>
     * <b>ServiceExtends</b><br> 
     * Type: com.selverix.framework.componentwizard.parm.ServiceExtendsEnum.
     * <br><i>The type of service being extended</i><br>(seeparmInfo: 'ServiceExtends' ComponentWizardParm )
     * <br><br>
     * <b>IsRoutingProcess</b><br> 
     * Type: [boolean].
     * <br><i>Is the Runable a Routing Process with multiple possible flows</i><br>(seeparmInfo: 'IsRoutingProcess' ComponentWizardParm )
     * <br><br>
     * <b>StaticFlows</b><br> 
     * Type: [com.selverix.d2e.parmdef.parm.StringTypeAny].
     * <br><i>The names of any static (always present) flows.</i><br>(seeparmInfo: 'StaticFlows' ComponentWizardParm )
     * <br><br>
     * <b>HasDynamicFlows</b><br> 
     * Type: [boolean].
     * <br><i>Does the ProcessFlow have dynamic number of flows based on configurations></i><br>(seeparmInfo: 'HasDynamicFlows' ComponentWizardParm )
     * <br><br>
     * @param java.lang.String name -  
     * <br><br>
	 * @param java.lang.String value -  
     * @exception ParmException Thrown if the input value does not parse successfully.
     * @see com.selverix.framework.componentwizard.parm.ComponentWizardParmInfo
     */ 
    public void setParmByName(final String name, final String value) throws ParmException {
        final DebugContext dc = m_dcSetParmByName;
        dc.entry();
        
        // The isEnabled check keeps the name and value string from being built when level 5
        // logging is off.
        if(dc.isEnabled(5))
        {
        	dc.log(5, "name="+name+" : value="+value);
        }
        
		// Matching ignores case, so "packagename" works as well. name must not be null, since
		// equalsIgnoreCase is called on it. Names not listed here go to the parent, which decides
		// what an unknown name does.
		if ( name.equalsIgnoreCase("PackageName") ) {
			parsePackageName(value);
		}
		else if ( name.equalsIgnoreCase("ClassName") ) {
			parseClassName(value);
		}
		else if ( name.equalsIgnoreCase("ParmClassName") ) {
			parseParmClassName(value);
		}
		else if ( name.equalsIgnoreCase("ParmPackageName") ) {
			parseParmPackageName(value);
		}
		else if ( name.equalsIgnoreCase("ComponentType") ) {
			parseComponentType(value);
		}
		else if ( name.equalsIgnoreCase("ServiceExtends") ) {
			parseServiceExtends(value);
		}
		else if ( name.equalsIgnoreCase("IsRoutingProcess") ) {
			parseIsRoutingProcess(value);
		}
		else if ( name.equalsIgnoreCase("StaticFlows") ) {
			parseStaticFlows(value);
		}
		else if ( name.equalsIgnoreCase("HasDynamicFlows") ) {
			parseHasDynamicFlows(value);
		}
		else {
			// allow our parent to try
			super.setParmByName(name, value);
		}

		dc.exit();
	}
	
	
   //***************************************************************************************
   //***************************************************************************************
   //This section provides the toWriter(IParmObjectWriter) capabilty of the object.
   //***************************************************************************************
   //***************************************************************************************
   
    
    /**
     * Write the parameter and it's attributes to the writer using the standard format.
     * <p>
     * @param IParmObjectWriter writer - the writer that we will write the parm to.
     * @param boolean includeClass - indicates if we will include the defining class in the output.
     * @param java.lang.String nodeNameOrNull - the tag name that we will give this parm, or null for the default node name.
     */ 
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
        String nodeName;
        // Both null and "" mean the default node name, "ComponentWizard", from getParmDefaultNode.
        if ( nodeNameOrNull == null || nodeNameOrNull.length() == 0 ) {
        	nodeName = getParmDefaultNode();
        }
        else {
        	nodeName = nodeNameOrNull;
        }
        // Tips are set before the start tag so they govern this element's attributes. Child
        // elements may set their own tips on the same writer, which is why writeObjects sets them
        // again after each child.
        writer.setWritingTips( WRITING_TIPS );
        if ( includeClass ) {
        	// getClass() gives the runtime class, so a subclass name is written, never the name of
        	// this abstract class.
        	writer.startElement(nodeName, getClass().getName());
        }
        else {
        	writer.startElement(nodeName);
        }
        // Attributes come first, then the arrays. Each of the two methods lets the parent write
        // its own part after ours.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    //Writes the primitive values as attributes; a value is written when the writer
    //wants defaults, when it is resolvable or when it is not the default value.
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // StaticFlows is not written here; as a list it goes out in writeObjects.
        boolean wantsDefaults = writer.wantsDefaults();

         if ( wantsDefaults || m_packageName.isResolvable() || !isPackageNameDefaultValue()) {
        		// The unresolved value is written, so text holding job variables is kept as
        		// entered rather than replaced by what it resolves to.
        		writer.writePrimativeAsAttribute("packageName", m_packageName.getUnresolvedValue());
         }

         if ( wantsDefaults || m_className.isResolvable() || !isClassNameDefaultValue()) {
        		writer.writePrimativeAsAttribute("className", m_className.getUnresolvedValue());
         }

         if ( wantsDefaults || m_parmClassName.isResolvable() || !isParmClassNameDefaultValue()) {
        		writer.writePrimativeAsAttribute("parmClassName", m_parmClassName.getUnresolvedValue());
         }

         if ( wantsDefaults || m_parmPackageName.isResolvable() || !isParmPackageNameDefaultValue()) {
        		writer.writePrimativeAsAttribute("parmPackageName", m_parmPackageName.getUnresolvedValue());
         }

         if ( wantsDefaults || m_componentType.isResolvable() || !isComponentTypeDefaultValue()) {
        		writer.writePrimativeAsAttribute("componentType", m_componentType.getUnresolvedValue());
         }

         if ( wantsDefaults || m_serviceExtends.isResolvable() || !isServiceExtendsDefaultValue()) {
        		writer.writePrimativeAsAttribute("serviceExtends", m_serviceExtends.getUnresolvedValue());
         }

         if ( wantsDefaults || m_isRoutingProcess.isResolvable() || !isIsRoutingProcessDefaultValue()) {
        		writer.writePrimativeAsAttribute("isRoutingProcess", m_isRoutingProcess.getUnresolvedValue());
         }

         if ( wantsDefaults || m_hasDynamicFlows.isResolvable() || !isHasDynamicFlowsDefaultValue()) {
        		writer.writePrimativeAsAttribute("hasDynamicFlows", m_hasDynamicFlows.getUnresolvedValue());
         }

    		// The parent's attributes follow ours on the same element.
    		super.writePrimatives(writer);    
    }    
     
    //Writes the object lists and the multi-valued primitives
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        boolean writePoClass = false;
        writer.wantsDefaultObjects();

        Iterator iter;
        int size;
        
           //Write Array InputDefs
    			 iter = m_inputDefsHashArray.iterator();
    			 // writePoClass is true when resolveSubTypes finds an entry for the element class.
    			 // The flag is passed to every writeObject call for that list.
    			 writePoClass = ( resolveSubTypes("com.selverix.framework.componentwizard.parm.SourceResultDefParm") != null );
    			 // beginArray is called even for a size of 0, so an empty list still gets a begin
    			 // and end pair.
    			 writer.beginArray( getInputDefsSize() );
        
    			while( iter.hasNext() ) {
    				// Writing an element may leave other tips on the shared writer. The reset
    				// after it keeps the next element, and whatever follows, on attributes over
    				// many lines.
    				writeObject( writer, (SourceResultDefParm) iter.next(), writePoClass, "inputDefs");
          
           		// reset the writing tips to only write on multiple lines.
    				writer.setWritingTips( WRITING_TIPS );
    			}
        
    			writer.endArray();

           //Write Array ResultDefs
    			 iter = m_resultDefsHashArray.iterator();
    			 writePoClass = ( resolveSubTypes("com.selverix.framework.componentwizard.parm.SourceResultDefParm") != null );
    			 writer.beginArray( getResultDefsSize() );
        
    			while( iter.hasNext() ) {
    				writeObject( writer, (SourceResultDefParm) iter.next(), writePoClass, "resultDefs");
          
           		// reset the writing tips to only write on multiple lines.
    				writer.setWritingTips( WRITING_TIPS );
    			}
        
    			writer.endArray();

           //Write Array JobVars
    			 iter = m_jobVarsHashArray.iterator();
    			 writePoClass = ( resolveSubTypes("com.selverix.framework.componentwizard.parm.JobVarDefParm") != null );
    			 writer.beginArray( getJobVarsSize() );
        
    			while( iter.hasNext() ) {
    				writeObject( writer, (JobVarDefParm) iter.next(), writePoClass, "jobVars");
          
           		// reset the writing tips to only write on multiple lines.
    				writer.setWritingTips( WRITING_TIPS );
    			}
        
    			writer.endArray();

           //Write Array StaticFlows
    			int i;

    			// Each flow is written as CDATA under "staticFlows", in index order from 0 to size
    			// - 1, using its unresolved text.
    			size = getStaticFlowsCount();
    			writer.beginArray( size );
    			for ( i = 0; i < size; i++ ) {    			 
    				writer.writePrimativeAsCData("staticFlows", m_staticFlows.getUnresolvedValue( i ) );
    			}
    			writer.endArray();
        
    			// The parent's arrays follow ours, inside the same element.
    			super.writeObjects(writer);    
    }

        
               
   //***************************************************************************************
   //***************************************************************************************
   //This section provides standard common behaviors the parm object.
   //***************************************************************************************
   //***************************************************************************************
        

    /**
     * Test the object's values to determine if the values match the ParmInfo defaults.
     * <p>
     * @return boolean value that is true if all the values are all default values
     */
	public boolean isDefault() {
		// check each member from the parmInfo to see if it is defaulted in
		// the current object.

        if ( ! isPackageNameDefaultValue() ) {
            // Scalars are checked first, and the first non-default value ends the test. The parent
            // is asked last.
            return false;        	
        }

        if ( ! isClassNameDefaultValue() ) {
            return false;        	
        }

        if ( ! isParmClassNameDefaultValue() ) {
            return false;        	
        }

        if ( ! isParmPackageNameDefaultValue() ) {
            return false;        	
        }

        if ( ! isComponentTypeDefaultValue() ) {
            return false;        	
        }

        if ( ! isServiceExtendsDefaultValue() ) {
            return false;        	
        }

        if ( ! isIsRoutingProcessDefaultValue() ) {
            return false;        	
        }

        if ( ! isHasDynamicFlowsDefaultValue() ) {
            return false;        	
        }

		// Any list element makes the object non-default, whatever the element holds. An object
		// with one all-default InputDefs entry is still not default.
		if ( getInputDefsSize() > 0 ) {
			return false;
		}
		if ( getResultDefsSize() > 0 ) {
			return false;
		}
		if ( getJobVarsSize() > 0 ) {
			return false;
		}
		// StaticFlows counts as default only when it is empty; there is no per-value default check
		// as there is for the scalars.
		if ( getStaticFlowsCount() > 0 ) {
			return false;
		}
		// check to see if the parents are all default values.
		return super.isDefault();
	}
	
	
   /**
     * Test the object's values to determine if this object has the same type and values as the parameter.
     * <p>
     * @param java.lang.Object anotherObject - the object that this will be compared to.
     * @return boolean value that is true if all the values match
     */
	public boolean equals(Object anotherObject) {
		// Any subclass of ComponentWizardParmHandler can match. The parent's equals then compares
		// the inherited values with the same argument.
		if ( anotherObject == null ) {
			return false;
		}
		if ( ! ( anotherObject instanceof ComponentWizardParmHandler ) ) {
			return false;
		}
		ComponentWizardParmHandler obj = (ComponentWizardParmHandler) anotherObject;

		if ( ! m_packageName.equals( obj.m_packageName ) ) {
			return false;			
		}

		if ( ! m_className.equals( obj.m_className ) ) {
			return false;			
		}

		if ( ! m_parmClassName.equals( obj.m_parmClassName ) ) {
			return false;			
		}

		if ( ! m_parmPackageName.equals( obj.m_parmPackageName ) ) {
			return false;			
		}

		if ( ! m_componentType.equals( obj.m_componentType ) ) {
			return false;			
		}

		if ( ! m_serviceExtends.equals( obj.m_serviceExtends ) ) {
			return false;			
		}
      		
		// Lists are compared with HashArray.equals, so the result follows that class's own rules
		// for keys and elements.
		if ( ! m_inputDefsHashArray.equals( obj.m_inputDefsHashArray ) ) {
			return false;			
		}
      		
		if ( ! m_resultDefsHashArray.equals( obj.m_resultDefsHashArray ) ) {
			return false;			
		}
      		
		if ( ! m_jobVarsHashArray.equals( obj.m_jobVarsHashArray ) ) {
			return false;			
		}

		if ( ! m_isRoutingProcess.equals( obj.m_isRoutingProcess ) ) {
			return false;			
		}
      		
		if ( ! m_staticFlows.equals( obj.m_staticFlows ) ) {
			return false;			
		}

		if ( ! m_hasDynamicFlows.equals( obj.m_hasDynamicFlows ) ) {
			return false;			
		}

		// check the parent's values		
		return super.equals(anotherObject);
	}
	

	/**
	 * Return a plain text representation of the values of the object with respect to 
	 * the ParmInfo descriptions.
     * <p>
	 * @return java.lang.String plain text report of the values in the object.
	 * @param int indentLevel - the number of spaces we append to the front of the report
	 */
	public String toReportString(int indentLevel) {
		// Each call uses a new buffer, and this form returns the text instead of the buffer.
		return toReportString(indentLevel, new StringBuffer()).toString();
	}

	/**
	 * Return a plain text representation of the values of the object with respect to 
	 * the ParmInfo descriptions.
     * <p>
	 * @return StringBuffer the buffer with the plain text report of the values in the object appended.
	 * @param int indent - the number of spaces we append to the front of the report
	 * @param StringBuffer sb - the buffer containing the report we are adding to
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb) {
		final DebugContext dc = m_dcToString;
		dc.entry();
		
        // Every section is followed by LINE_SEPARATOR except the last one, HasDynamicFlows, so the
        // parent's report is appended right after it.
        m_packageName.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);

        m_className.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);

        m_parmClassName.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);

        m_parmPackageName.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);

        m_componentType.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);

        m_serviceExtends.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);

		// An empty list prints one line: the indentation followed by "InputDefs... 0 items.".
		if ( getInputDefsSize() == 0 ) {
			fillWithIndentation(sb, indent);
			sb.append("InputDefs");
			sb.append("... 0 items.");
		}
		else {
            //write InputDefs
			for( int i = 0; i < getInputDefsSize(); i++ ) {
				// A separator goes between entries, not before the first. Each entry is a header
				// such as "InputDefs[key]..." followed by the element's own report indented 4
				// more. For example, indent 2 gives the element indent 6.
				if ( i != 0 ) {
					sb.append(ParmHandler.LINE_SEPARATOR);
				}
				fillWithIndentation(sb, indent);
				sb.append("InputDefs");
						sb.append("[");
						// "" + forces string conversion, so a null key prints as "null".
						sb.append("" + m_inputDefsHashArray.getKeyFor( i )  );
						sb.append("]");
				sb.append("...");
				sb.append(ParmHandler.LINE_SEPARATOR);

				getInputDefsForIndex(i).toReportString(indent + 4, sb);

			}
		}
        
		sb.append(ParmHandler.LINE_SEPARATOR);
		if ( getResultDefsSize() == 0 ) {
			fillWithIndentation(sb, indent);
			sb.append("ResultDefs");
			sb.append("... 0 items.");
		}
		else {
            //write ResultDefs
			for( int i = 0; i < getResultDefsSize(); i++ ) {
				if ( i != 0 ) {
					sb.append(ParmHandler.LINE_SEPARATOR);
				}
				fillWithIndentation(sb, indent);
				sb.append("ResultDefs");
						sb.append("[");
						sb.append("" + m_resultDefsHashArray.getKeyFor( i )  );
						sb.append("]");
				sb.append("...");
				sb.append(ParmHandler.LINE_SEPARATOR);

				getResultDefsForIndex(i).toReportString(indent + 4, sb);

			}
		}
        
		sb.append(ParmHandler.LINE_SEPARATOR);
		if ( getJobVarsSize() == 0 ) {
			fillWithIndentation(sb, indent);
			sb.append("JobVars");
			sb.append("... 0 items.");
		}
		else {
            //write JobVars
			for( int i = 0; i < getJobVarsSize(); i++ ) {
				if ( i != 0 ) {
					sb.append(ParmHandler.LINE_SEPARATOR);
				}
				fillWithIndentation(sb, indent);
				sb.append("JobVars");
						sb.append("[");
						sb.append("" + m_jobVarsHashArray.getKeyFor( i )  );
						sb.append("]");
				sb.append("...");
				sb.append(ParmHandler.LINE_SEPARATOR);

				getJobVarsForIndex(i).toReportString(indent + 4, sb);

			}
		}
        
		sb.append(ParmHandler.LINE_SEPARATOR);
        m_isRoutingProcess.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);

        m_staticFlows.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);

        m_hasDynamicFlows.fillReportBuffer(sb, indent);

		// now let our parent write their report values
		super.toReportString(indent, sb);
        
		dc.exit();
		return sb;
	}


    /**
     * Returns a new object with the same type and values as the current object (inlcuding the parent's values).
     */	
	 public Object clone() throws CloneNotSupportedException {
		final DebugContext dc = m_dcClone;
		dc.entry();

		// super.clone() copies fields as references, so every item and HashArray below must be
		// replaced; one left out would stay shared with the original and stay bound to this
		// handler.
		ComponentWizardParmHandler clone = (ComponentWizardParmHandler)super.clone();
		                                
        // Each item is cloned with the new handler as argument, so the copy belongs to the clone
        // and not to this object.
        clone.m_packageName = (PropertyItemString)m_packageName.clone(clone);
        clone.m_className = (PropertyItemString)m_className.clone(clone);
        clone.m_parmClassName = (PropertyItemString)m_parmClassName.clone(clone);
        clone.m_parmPackageName = (PropertyItemString)m_parmPackageName.clone(clone);
        clone.m_componentType = (PropertyItemEnum_ComponentType)m_componentType.clone(clone);
        clone.m_serviceExtends = (PropertyItemEnum_ServiceExtends)m_serviceExtends.clone(clone);
        // A fresh HashArray is needed; keeping the copied reference would make both objects add to
        // and remove from one list. The elements are cloned too, so changing a child in one object
        // does not show in the other.
        clone.m_inputDefsHashArray = new HashArray();
		
		 // Keys come from keys() and each is put again, so the clone holds the same keys. Every
		 // value is cast to SourceResultDefParm, so any other element type in this list throws
		 // ClassCastException here.
		 Enumeration keys = m_inputDefsHashArray.keys();
		 while( keys.hasMoreElements() ) {
		 	String key = (String) keys.nextElement();
		 	
		 	clone.m_inputDefsHashArray.put(key, ((SourceResultDefParm)m_inputDefsHashArray.get(key)).clone() );
		 }
		 
        clone.m_resultDefsHashArray = new HashArray();
		
		 keys = m_resultDefsHashArray.keys();
		 while( keys.hasMoreElements() ) {
		 	String key = (String) keys.nextElement();
		 	
		 	clone.m_resultDefsHashArray.put(key, ((SourceResultDefParm)m_resultDefsHashArray.get(key)).clone() );
		 }
		 
        clone.m_jobVarsHashArray = new HashArray();
		
		 // Job variable elements are cast to JobVarDefParm, the type putJobVars and
		 // getParmObjectByName place in this list.
		 keys = m_jobVarsHashArray.keys();
		 while( keys.hasMoreElements() ) {
		 	String key = (String) keys.nextElement();
		 	
		 	clone.m_jobVarsHashArray.put(key, ((JobVarDefParm)m_jobVarsHashArray.get(key)).clone() );
		 }
		 
        clone.m_isRoutingProcess = (PropertyItemBoolean)m_isRoutingProcess.clone(clone);
        clone.m_staticFlows = (PropertyItemStringVector)m_staticFlows.clone(clone);
        clone.m_hasDynamicFlows = (PropertyItemBoolean)m_hasDynamicFlows.clone(clone);
		        
		dc.exit();
		return clone;
	}

    //The item represents the underlying java value that may be resolved using job variables.
    //This item represents the java representation in the default value format.
    static final PropertyInfoString PROPERTY_INFO_PackageName = new PropertyInfoString("PackageName", 0, "", "Where will the class be stored.", StringTypeEnum.PACKAGE, "");	
	protected PropertyItemString m_packageName = new PropertyItemString(this, PROPERTY_INFO_PackageName );

	/**
	* Return the current value of PackageName
	*
    * @return String value, if the property is defaulted the standard default value.
    *
    */
	public String getPackageName() {
		return m_packageName.getValue();
	}

	/**
	* Set the current value of PackageName
	*
    * @param String    the new value for PackageName
    *
    */
	public void setPackageName(String value) throws ParmException {
		m_packageName.setValue( value );
	}

    protected void parsePackageName(String value) throws ParmException {
		m_packageName.parse( value );
    }	
	
	
	/**
	* Return True is the current value of PackageName is the standard default value.
	*
    * @return boolean-   true if the value is defaulted
    *
    */
	public boolean isPackageNameDefaultValue() {
    return m_packageName.isDefaultValue();
	}
	
	
    //The item represents the underlying java value that may be resolved using job variables.
    //This item represents the java representation in the default value format.
    static final PropertyInfoString PROPERTY_INFO_ClassName = new PropertyInfoString("ClassName", 0, "", "The name of the class to be created.", StringTypeEnum.PACKAGE, "");	
	protected PropertyItemString m_className = new PropertyItemString(this, PROPERTY_INFO_ClassName );

	/**
	* Return the current value of ClassName
	*
    * @return String value, if the property is defaulted the standard default value.
    *
    */
	public String getClassName() {
		return m_className.getValue();
	}

	/**
	* Set the current value of ClassName
	*
    * @param String    the new value for ClassName
    *
    */
	public void setClassName(String value) throws ParmException {
		m_className.setValue( value );
	}

    protected void parseClassName(String value) throws ParmException {
		m_className.parse( value );
    }	
	
	
	/**
	* Return True is the current value of ClassName is the standard default value.
	*
    * @return boolean-   true if the value is defaulted
    *
    */
	public boolean isClassNameDefaultValue() {
    return m_className.isDefaultValue();
	}
	
	
    //The item represents the underlying java value that may be resolved using job variables.
    //This item represents the java representation in the default value format.
    static final PropertyInfoString PROPERTY_INFO_ParmClassName = new PropertyInfoString("ParmClassName", 0, "", "The name of the parm object class.", StringTypeEnum.PACKAGE, "");	
	protected PropertyItemString m_parmClassName = new PropertyItemString(this, PROPERTY_INFO_ParmClassName );

	/**
	* Return the current value of ParmClassName
	*
    * @return String value, if the property is defaulted the standard default value.
    *
    */
	public String getParmClassName() {
		return m_parmClassName.getValue();
	}

	/**
	* Set the current value of ParmClassName
	*
    * @param String    the new value for ParmClassName
    *
    */
	public void setParmClassName(String value) throws ParmException {
		m_parmClassName.setValue( value );
	}

    protected void parseParmClassName(String value) throws ParmException {
		m_parmClassName.parse( value );
    }	
	
	
	/**
	* Return True is the current value of ParmClassName is the standard default value.
	*
    * @return boolean-   true if the value is defaulted
    *
    */
	public boolean isParmClassNameDefaultValue() {
    return m_parmClassName.isDefaultValue();
	}
	
	
    //The item represents the underlying java value that may be resolved using job variables.
    //This item represents the java representation in the default value format.
    static final PropertyInfoString PROPERTY_INFO_ParmPackageName = new PropertyInfoString("ParmPackageName", 0, "", "The name of the parm object package.", StringTypeEnum.PACKAGE, "");	
	protected PropertyItemString m_parmPackageName = new PropertyItemString(this, PROPERTY_INFO_ParmPackageName );

	/**
	* Return the current value of ParmPackageName
	*
    * @return String value, if the property is defaulted the standard default value.
    *
    */
	public String getParmPackageName() {
		return m_parmPackageName.getValue();
	}

	/**
	* Set the current value of ParmPackageName
	*
    * @param String    the new value for ParmPackageName
    *
    */
	public void setParmPackageName(String value) throws ParmException {
		m_parmPackageName.setValue( value );
	}

    protected void parseParmPackageName(String value) throws ParmException {
		m_parmPackageName.parse( value );
    }	
	
	
	/**
	* Return True is the current value of ParmPackageName is the standard default value.
	*
    * @return boolean-   true if the value is defaulted
    *
    */
	public boolean isParmPackageNameDefaultValue() {
    return m_parmPackageName.isDefaultValue();
	}
	
	
    static final PropertyInfo PROPERTY_INFO_ComponentType = PropertyInfo.newEnum("ComponentType", 
													0, new String[] {"Runable", "Service", }, "com.selverix.framework.componentwizard.parm.ComponentTypeEnum", 
													"Runable", "The type being created.", "Runable");	
	
	/**
	 * Typed item for the ComponentType enum. getValue calls resolveAndParse before returning
	 * m_value, and text that is parsed reaches m_value through parseResolvedString.
	 */
	private class PropertyItemEnum_ComponentType extends PropertyItemPrimitive
	{
		/**
		 * Starts at RUNABLE, the same constant that init() sets and isDefault tests, so a new item
		 * counts as default.
		 */
		private ComponentTypeEnum m_value = ComponentTypeEnum.RUNABLE;
	
		PropertyItemEnum_ComponentType(ParmHandler handler, PropertyInfo info) {
			super(handler, info);		
		}
   
		public void init() {
			// Clearing m_resolvable first means getValueAsString reports the enum constant rather
			// than earlier text.
			super.m_resolvable = null;
			m_value = ComponentTypeEnum.RUNABLE;
		}
	
		/**
		 * Both branches give RUNABLE, so preferred and ordinary defaults are the same here,
		 * matching the "Runable" entries in PROPERTY_INFO_ComponentType.
		 */
		public void init(boolean usePreferredDefaults) {
			super.m_resolvable = null;
			if ( usePreferredDefaults ) {
				m_value = ComponentTypeEnum.RUNABLE;
			}
			else {
				m_value = ComponentTypeEnum.RUNABLE;
			}
		}
    
		/**
		 * getValue resolves first, so a resolvable value that parses to RUNABLE also counts as
		 * default.
		 */
		public boolean isDefault() {
			return (getValue() == ComponentTypeEnum.RUNABLE );
		}
            
		protected void parseResolvedString(String value) throws ParmException {
			// ComponentTypeEnum.parseString decides which texts are accepted and what happens with
			// an unknown one.
			m_value = ComponentTypeEnum.parseString(value);
		}
    
		public ComponentTypeEnum getValue() {
			resolveAndParse();
			return m_value;
		}
	
		public String getValueAsString() {
			String rc;
			// While text is pending, the raw text is reported, not the enum's toString.
			if (super.m_resolvable != null) {
				rc = super.m_resolvable.toString();
			}
			else { 
				rc = m_value.toString();
			}
			return rc;
      	}
    
		public void setValue(ComponentTypeEnum value) {
			super.m_resolvable = null;
			m_value = value;
		}
		
		
		public boolean equals(Object o) {
			boolean rc = false;
			if (o instanceof PropertyItemEnum_ComponentType) {
				PropertyItemEnum_ComponentType item = (PropertyItemEnum_ComponentType) o;			
				rc = (item.getValue() == getValue()) ||
					 (m_value != null && item.m_value != null &&
					  m_value.equals(item.m_value.toString()));
			}
			return rc;
		}	
	}

	protected PropertyItemEnum_ComponentType m_componentType = new PropertyItemEnum_ComponentType(this, PROPERTY_INFO_ComponentType );

	/**
	* Return the current value of ComponentType
	*
    * @return ComponentTypeEnum value, if the property is defaulted the standard default value.
    *
    */
	public ComponentTypeEnum getComponentType() {
		return m_componentType.getValue();
	}

	/**
	* Set the current value of ComponentType
	*
    * @param ComponentTypeEnum    the new value for ComponentType
    *
    */
	public void setComponentType(ComponentTypeEnum value) throws ParmException {
		m_componentType.setValue( value );
	}

    protected void parseComponentType(String value) throws ParmException {
		m_componentType.parse( value );
    }	
	
	
	/**
	* Return True is the current value of ComponentType is the standard default value.
	*
    * @return boolean-   true if the value is defaulted
    *
    */
	public boolean isComponentTypeDefaultValue() {
   // The enum items supply isDefault(), which compares against the default constant after
   // resolving. The string and boolean items use isDefaultValue().
   return m_componentType.isDefault();
	}
    static final PropertyInfo PROPERTY_INFO_ServiceExtends = PropertyInfo.newEnum("ServiceExtends", 
													0, new String[] {"BaseServiceComponent", "AbstractEvent", "AbstractEventScanner", }, "com.selverix.framework.componentwizard.parm.ServiceExtendsEnum", 
													"BaseServiceComponent", "The type of service being extended", "BaseServiceComponent");	
	
	/**
	 * Same pattern as PropertyItemEnum_ComponentType, for ServiceExtendsEnum, with
	 * BASESERVICECOMPONENT as the starting value and the only default.
	 */
	private class PropertyItemEnum_ServiceExtends extends PropertyItemPrimitive
	{
		private ServiceExtendsEnum m_value = ServiceExtendsEnum.BASESERVICECOMPONENT;
	
		PropertyItemEnum_ServiceExtends(ParmHandler handler, PropertyInfo info) {
			super(handler, info);		
		}
   
		public void init() {
			super.m_resolvable = null;
			m_value = ServiceExtendsEnum.BASESERVICECOMPONENT;
		}
	
		public void init(boolean usePreferredDefaults) {
			super.m_resolvable = null;
			if ( usePreferredDefaults ) {
				m_value = ServiceExtendsEnum.BASESERVICECOMPONENT;
			}
			else {
				m_value = ServiceExtendsEnum.BASESERVICECOMPONENT;
			}
		}
    
		public boolean isDefault() {
			// Resolves before comparing, so text that parses to BASESERVICECOMPONENT is default.
			return (getValue() == ServiceExtendsEnum.BASESERVICECOMPONENT );
		}
            
		protected void parseResolvedString(String value) throws ParmException {
			m_value = ServiceExtendsEnum.parseString(value);
		}
    
		public ServiceExtendsEnum getValue() {
			resolveAndParse();
			return m_value;
		}
	
		public String getValueAsString() {
			String rc;
			if (super.m_resolvable != null) {
				rc = super.m_resolvable.toString();
			}
			else { 
				rc = m_value.toString();
			}
			return rc;
      	}
    
		public void setValue(ServiceExtendsEnum value) {
			super.m_resolvable = null;
			m_value = value;
		}
		
		
		public boolean equals(Object o) {
			boolean rc = false;
			if (o instanceof PropertyItemEnum_ServiceExtends) {
				PropertyItemEnum_ServiceExtends item = (PropertyItemEnum_ServiceExtends) o;			
				rc = (item.getValue() == getValue()) ||
					 (m_value != null && item.m_value != null &&
					  m_value.equals(item.m_value.toString()));
			}
			return rc;
		}	
	}

	protected PropertyItemEnum_ServiceExtends m_serviceExtends = new PropertyItemEnum_ServiceExtends(this, PROPERTY_INFO_ServiceExtends );

	/**
	* Return the current value of ServiceExtends
	*
    * @return ServiceExtendsEnum value, if the property is defaulted the standard default value.
    *
    */
	public ServiceExtendsEnum getServiceExtends() {
		return m_serviceExtends.getValue();
	}

	/**
	* Set the current value of ServiceExtends
	*
    * @param ServiceExtendsEnum    the new value for ServiceExtends
    *
    */
	public void setServiceExtends(ServiceExtendsEnum value) throws ParmException {
		m_serviceExtends.setValue( value );
	}

    protected void parseServiceExtends(String value) throws ParmException {
		m_serviceExtends.parse( value );
    }	
	
	
	/**
	* Return True is the current value of ServiceExtends is the standard default value.
	*
    * @return boolean-   true if the value is defaulted
    *
    */
	public boolean isServiceExtendsDefaultValue() {
   return m_serviceExtends.isDefault();
	}
    // Property info for the InputDefs list of objects.
    static final PropertyInfo PROPERTY_INFO_InputDefs = PropertyInfo.newObject( "InputDefs", 2, "com.selverix.framework.componentwizard.parm.SourceResultDefParm", resolveSubTypes("com.selverix.framework.componentwizard.parm.SourceResultDefParm"), "List of named input sources");

	/**
	* The internal array object for this Object
    */
    protected HashArray m_inputDefsHashArray = new HashArray();
    
   /**
     * Return the number of elements in the object 'InputDefs'
     * @return int - the size of the hash array
     */
    public int getInputDefsSize() {
		// The count is logged on exit. The loops in this class call this once per pass.
		final DebugContext dc = m_dcGetInputDefsSize;
		dc.entry();
		
    	int size = m_inputDefsHashArray.size();
    	
		dc.exit(size);
		return size;		
    }

   /**
     * Return an Enumeration of the hash array's keys
     * @return java.util.Enumeration - the keys
     */
    public Enumeration getInputDefsKeys() {
		final DebugContext dc = m_dcGetInputDefsKeys;
		dc.entry();
		
		dc.exit();
		return m_inputDefsHashArray.keys();
    }
    
   /**
     * Return an iterator for the hash array's elements
     * @return java.util.Iterator - the elements in the hash array.
     */    
    public Iterator getInputDefsElements() {
		return m_inputDefsHashArray.elements();
    }
    
   /**
     * Return a key for the element at the passed index
     * @param int - the index
     * @return java.lang.Object - the associated key
     */    
    public Object getInputDefsKeyFor(int index) {
		return m_inputDefsHashArray.getKeyFor(index);
    }
    
   /**
     * Return an index of the element for the passed key
     * @param java.lang.Object - the key
     * @return int - the associated index
     */    
    public int getInputDefsIndexFor(Object key) {
		return m_inputDefsHashArray.getIndexFor(key);
    }
    
   /**
     * Return the element at passed index
     * @param int - the index
     * @return SourceResultDefParm - the element
     */
    public SourceResultDefParm getInputDefsForIndex(int index) {		
           // getInputDefs(String) uses the same DebugContext, so lookups by index and by key log
           // under one name.
           final DebugContext dc = m_dcGetInputDefs;
           dc.entry();
           SourceResultDefParm value;

				value = (SourceResultDefParm)m_inputDefsHashArray.get(index);
           	
           dc.exit(value);
           return value;
    }
    
    /**
     * Add a new element to the object.
     * @param newElement com.selverix.framework.componentwizard.parm.SourceResultDefParm - the element being added.
     * @param newIndex int- the index at which the element is put
     * @throws ParmException thrown if the new element cannot be added to the object. 
     */        
    public void putInputDefsForIndex(SourceResultDefParm newElement, int newIndex) throws ParmException {
           final DebugContext dc = m_dcPutInputDefs;
           dc.entry();
           // The element gets this handler's resolver before insertion, so its job variables
           // resolve as ours do. getPoKey() supplies the key stored at newIndex.
           newElement.setPoJobVarResolver(getPoJobVarResolver());
		m_inputDefsHashArray.put(newElement.getPoKey(),newElement, newIndex);
           dc.exit();
    }
    

    /**
     * Remove this element from the object
     * @param int index - the index of the element being removed.
     */    
    public void removeInputDefsForIndex(int index) {
           final DebugContext dc = m_dcRemoveInputDefs;
           dc.entry();
           m_inputDefsHashArray.remove(index);
           dc.exit();
    }
    
    /**
      * Return the element for the passed key
      * @param String - the key
      * @return SourceResultDefParm - the value
      */
    public SourceResultDefParm getInputDefs(String key) {
            final DebugContext dc = m_dcGetInputDefs;
            dc.entry();
            
            SourceResultDefParm value;
            
            value = (SourceResultDefParm)m_inputDefsHashArray.get(key);
            dc.exit(value);
            return value;
    }
    
    /**
      * Add a new element to the end object, keyed by its parm object key.
      * @param newElement com.selverix.framework.componentwizard.parm.SourceResultDefParm - the element being added.
      */        
    public void putInputDefs(SourceResultDefParm newElement) throws ParmException {
            final DebugContext dc = m_dcPutInputDefs;
            dc.entry();
	    newElement.setPoJobVarResolver(getPoJobVarResolver());
            // The key is newElement.getPoKey(). A null element throws NullPointerException at
            // setPoJobVarResolver, before the list changes.
            m_inputDefsHashArray.put(newElement.getPoKey(),newElement);
            dc.exit();
    }
    
    /**
      * Remove this element from the object
      * @param String key - the key of the element being removed.
     */    
    public void removeInputDefs(String key) {
            final DebugContext dc = m_dcRemoveInputDefs;
            dc.entry();
            m_inputDefsHashArray.remove(key);
           dc.exit();
    }
    /**
     * Empties only this list; the removed elements are dropped, not re-initialized.
     */
    public void clearInputDefs() { 
            final DebugContext dc = m_dcClearInputDefs;
            dc.entry();
            m_inputDefsHashArray.clear();
           dc.exit();
    }

    // Property info for the ResultDefs list of objects.
    static final PropertyInfo PROPERTY_INFO_ResultDefs = PropertyInfo.newObject( "ResultDefs", 2, "com.selverix.framework.componentwizard.parm.SourceResultDefParm", resolveSubTypes("com.selverix.framework.componentwizard.parm.SourceResultDefParm"), "List of named output results");

	/**
	* The internal array object for this Object
    */
    protected HashArray m_resultDefsHashArray = new HashArray();
    
   /**
     * Return the number of elements in the object 'ResultDefs'
     * @return int - the size of the hash array
     */
    public int getResultDefsSize() {
		final DebugContext dc = m_dcGetResultDefsSize;
		dc.entry();
		
    	int size = m_resultDefsHashArray.size();
    	
		dc.exit(size);
		return size;		
    }

   /**
     * Return an Enumeration of the hash array's keys
     * @return java.util.Enumeration - the keys
     */
    public Enumeration getResultDefsKeys() {
		final DebugContext dc = m_dcGetResultDefsKeys;
		dc.entry();
		
		dc.exit();
		return m_resultDefsHashArray.keys();
    }
    
   /**
     * Return an iterator for the hash array's elements
     * @return java.util.Iterator - the elements in the hash array.
     */    
    public Iterator getResultDefsElements() {
		return m_resultDefsHashArray.elements();
    }
    
   /**
     * Return a key for the element at the passed index
     * @param int - the index
     * @return java.lang.Object - the associated key
     */    
    public Object getResultDefsKeyFor(int index) {
		return m_resultDefsHashArray.getKeyFor(index);
    }
    
   /**
     * Return an index of the element for the passed key
     * @param java.lang.Object - the key
     * @return int - the associated index
     */    
    public int getResultDefsIndexFor(Object key) {
		return m_resultDefsHashArray.getIndexFor(key);
    }
    
   /**
     * Return the element at passed index
     * @param int - the index
     * @return SourceResultDefParm - the element
     */
    public SourceResultDefParm getResultDefsForIndex(int index) {		
           final DebugContext dc = m_dcGetResultDefs;
           dc.entry();
           SourceResultDefParm value;

				value = (SourceResultDefParm)m_resultDefsHashArray.get(index);
           	
           dc.exit(value);
           return value;
    }
    
    /**
     * Add a new element to the object.
     * @param newElement com.selverix.framework.componentwizard.parm.SourceResultDefParm - the element being added.
     * @param newIndex int- the index at which the element is put
     * @throws ParmException thrown if the new element cannot be added to the object. 
     */        
    public void putResultDefsForIndex(SourceResultDefParm newElement, int newIndex) throws ParmException {
           final DebugContext dc = m_dcPutResultDefs;
           dc.entry();
           newElement.setPoJobVarResolver(getPoJobVarResolver());
		m_resultDefsHashArray.put(newElement.getPoKey(),newElement, newIndex);
           dc.exit();
    }
    

    /**
     * Remove this element from the object
     * @param int index - the index of the element being removed.
     */    
    public void removeResultDefsForIndex(int index) {
           final DebugContext dc = m_dcRemoveResultDefs;
           dc.entry();
           m_resultDefsHashArray.remove(index);
           dc.exit();
    }
    
    /**
      * Return the element for the passed key
      * @param String - the key
      * @return SourceResultDefParm - the value
      */
    public SourceResultDefParm getResultDefs(String key) {
            final DebugContext dc = m_dcGetResultDefs;
            dc.entry();
            
            SourceResultDefParm value;
            
            value = (SourceResultDefParm)m_resultDefsHashArray.get(key);
            dc.exit(value);
            return value;
    }
    
    /**
      * Add a new element to the end object, keyed by its parm object key.
      * @param newElement com.selverix.framework.componentwizard.parm.SourceResultDefParm - the element being added.
      */        
    public void putResultDefs(SourceResultDefParm newElement) throws ParmException {
            final DebugContext dc = m_dcPutResultDefs;
            dc.entry();
	    newElement.setPoJobVarResolver(getPoJobVarResolver());
            // Same rules as putInputDefs: the resolver is set first and getPoKey() gives the key.
            m_resultDefsHashArray.put(newElement.getPoKey(),newElement);
            dc.exit();
    }
    
    /**
      * Remove this element from the object
      * @param String key - the key of the element being removed.
     */    
    public void removeResultDefs(String key) {
            final DebugContext dc = m_dcRemoveResultDefs;
            dc.entry();
            m_resultDefsHashArray.remove(key);
           dc.exit();
    }
    public void clearResultDefs() { 
            final DebugContext dc = m_dcClearResultDefs;
            dc.entry();
            m_resultDefsHashArray.clear();
           dc.exit();
    }

    // Property info for the JobVars list of objects.
    static final PropertyInfo PROPERTY_INFO_JobVars = PropertyInfo.newObject( "JobVars", 2, "com.selverix.framework.componentwizard.parm.JobVarDefParm", resolveSubTypes("com.selverix.framework.componentwizard.parm.JobVarDefParm"), "List of job varibales used by the component");

	/**
	* The internal array object for this Object
    */
    protected HashArray m_jobVarsHashArray = new HashArray();
    
   /**
     * Return the number of elements in the object 'JobVars'
     * @return int - the size of the hash array
     */
    public int getJobVarsSize() {
		final DebugContext dc = m_dcGetJobVarsSize;
		dc.entry();
		
    	int size = m_jobVarsHashArray.size();
    	
		dc.exit(size);
		return size;		
    }

   /**
     * Return an Enumeration of the hash array's keys
     * @return java.util.Enumeration - the keys
     */
    public Enumeration getJobVarsKeys() {
		final DebugContext dc = m_dcGetJobVarsKeys;
		dc.entry();
		
		dc.exit();
		return m_jobVarsHashArray.keys();
    }
    
   /**
     * Return an iterator for the hash array's elements
     * @return java.util.Iterator - the elements in the hash array.
     */    
    public Iterator getJobVarsElements() {
		return m_jobVarsHashArray.elements();
    }
    
   /**
     * Return a key for the element at the passed index
     * @param int - the index
     * @return java.lang.Object - the associated key
     */    
    public Object getJobVarsKeyFor(int index) {
		return m_jobVarsHashArray.getKeyFor(index);
    }
    
   /**
     * Return an index of the element for the passed key
     * @param java.lang.Object - the key
     * @return int - the associated index
     */    
    public int getJobVarsIndexFor(Object key) {
		return m_jobVarsHashArray.getIndexFor(key);
    }
    
   /**
     * Return the element at passed index
     * @param int - the index
     * @return JobVarDefParm - the element
     */
    public JobVarDefParm getJobVarsForIndex(int index) {		
           final DebugContext dc = m_dcGetJobVars;
           dc.entry();
           JobVarDefParm value;

				value = (JobVarDefParm)m_jobVarsHashArray.get(index);
           	
           dc.exit(value);
           return value;
    }
    
    /**
     * Add a new element to the object.
     * @param newElement com.selverix.framework.componentwizard.parm.JobVarDefParm - the element being added.
     * @param newIndex int- the index at which the element is put
     * @throws ParmException thrown if the new element cannot be added to the object. 
     */        
    public void putJobVarsForIndex(JobVarDefParm newElement, int newIndex) throws ParmException {
           final DebugContext dc = m_dcPutJobVars;
           dc.entry();
           newElement.setPoJobVarResolver(getPoJobVarResolver());
		m_jobVarsHashArray.put(newElement.getPoKey(),newElement, newIndex);
           dc.exit();
    }
    

    /**
     * Remove this element from the object
     * @param int index - the index of the element being removed.
     */    
    public void removeJobVarsForIndex(int index) {
           final DebugContext dc = m_dcRemoveJobVars;
           dc.entry();
           m_jobVarsHashArray.remove(index);
           dc.exit();
    }
    
    /**
      * Return the element for the passed key
      * @param String - the key
      * @return JobVarDefParm - the value
      */
    public JobVarDefParm getJobVars(String key) {
            final DebugContext dc = m_dcGetJobVars;
            dc.entry();
            
            JobVarDefParm value;
            
            value = (JobVarDefParm)m_jobVarsHashArray.get(key);
            dc.exit(value);
            return value;
    }
    
    /**
      * Add a new element to the end object, keyed by its parm object key.
      * @param newElement com.selverix.framework.componentwizard.parm.JobVarDefParm - the element being added.
      */        
    public void putJobVars(JobVarDefParm newElement) throws ParmException {
            final DebugContext dc = m_dcPutJobVars;
            dc.entry();
	    newElement.setPoJobVarResolver(getPoJobVarResolver());
            // Same rules as putInputDefs, for JobVarDefParm elements.
            m_jobVarsHashArray.put(newElement.getPoKey(),newElement);
            dc.exit();
    }
    
    /**
      * Remove this element from the object
      * @param String key - the key of the element being removed.
     */    
    public void removeJobVars(String key) {
            final DebugContext dc = m_dcRemoveJobVars;
            dc.entry();
            m_jobVarsHashArray.remove(key);
           dc.exit();
    }
    public void clearJobVars() { 
            final DebugContext dc = m_dcClearJobVars;
            dc.entry();
            m_jobVarsHashArray.clear();
           dc.exit();
    }

    //The item represents the underlying java value that may be resolved using job variables.
    //This item represents the java representation in the default value format.
    static final PropertyInfoBoolean PROPERTY_INFO_IsRoutingProcess = new PropertyInfoBoolean("IsRoutingProcess", 0, "false", "Is the Runable a Routing Process with multiple possible flows", false, "false", false);	
	protected PropertyItemBoolean m_isRoutingProcess = new PropertyItemBoolean(this, PROPERTY_INFO_IsRoutingProcess );

	/**
	* Return the current value of IsRoutingProcess
	*
    * @return boolean value, if the property is defaulted the standard default value.
    *
    */
	public boolean getIsRoutingProcess() {
		return m_isRoutingProcess.getValue();
	}

	/**
	* Set the current value of IsRoutingProcess
	*
    * @param boolean    the new value for IsRoutingProcess
    *
    */
	public void setIsRoutingProcess(boolean value) throws ParmException {
		m_isRoutingProcess.setValue( value );
	}

    protected void parseIsRoutingProcess(String value) throws ParmException {
		m_isRoutingProcess.parse( value );
    }	
	
	
	/**
	* Return True is the current value of IsRoutingProcess is the standard default value.
	*
    * @return boolean-   true if the value is defaulted
    *
    */
	public boolean isIsRoutingProcessDefaultValue() {
    return m_isRoutingProcess.isDefaultValue();
	}
	
	
    /**
     * StaticFlows has many values. It is held in a PropertyItemStringVector, counted with
     * getStaticFlowsCount and written as CDATA entries, not as an attribute.
     */
    static final PropertyInfoString PROPERTY_INFO_StaticFlows = new PropertyInfoString("StaticFlows", 1, "", "The names of any static (always present) flows.", StringTypeEnum.ANY, "");	

	protected PropertyItemStringVector m_staticFlows = new PropertyItemStringVector(this, PROPERTY_INFO_StaticFlows );

	/**	
	 * Returns the number of StaticFlows that have been added to this object.
	 * @return int        the count of StaticFlows that have been added to this object. 
 	 */
	public int getStaticFlowsCount() {
		return m_staticFlows.size();
	}
	
	/**	
	 * Returns element "n" of the StaticFlows list.
	 * @param int the index of the element we are returning from a list of multiple values.
	 * @return String        the value returned.
 	 */
	public String getStaticFlows(int n) {
		return m_staticFlows.get(n);
	}		

	/**	
	 * Append a new StaticFlows to the end  of the list and resolve any job variables found in the the value being added.
	 * @param String newElement (the value to add to the list)
 	 */
	public void addStaticFlows(String newElement) throws ParmException {
		m_staticFlows.add(newElement);
	}
	
	/**	
	 * Modify an existing element and assign a new value which may contain job variables.
	 * @param int index (the element we are modifying within the vector)
	 * @param String newElement (the value replacing the old value in this element)
 	 */
	public void modifyStaticFlows(int index, String newElement) throws ParmException {
		m_staticFlows.modify(index, newElement);
	}	

	/**	
	 * Modify an existing StaticFlows element with NO job variable resolution.
	 * @param int index (the element we are modifying within the vector)
	 * @param String newElement (the value replacing the old value in this element)
 	 */
	public void modifyAsIsStaticFlows(int index, String newElement) throws ParmException {
		m_staticFlows.modifyAsIs(index, newElement);
	}	

	/**	
	 * Remove the StaticFlows element specified by the caller. 
	 * @param int the index of the element we are remove from the list.
 	 */
	public void removeStaticFlows(int n) {
		m_staticFlows.remove(n);
	}		

	/**	
	 * Completely remove all elements of the StaticFlows list.
 	 */
	public void removeAllStaticFlows() {
		m_staticFlows.removeAll();
	}		
	
    protected void parseStaticFlows(String value) throws ParmException {
		m_staticFlows.parse( value );
    }	
	
	
    //The item represents the underlying java value that may be resolved using job variables.
    //This item represents the java representation in the default value format.
    static final PropertyInfoBoolean PROPERTY_INFO_HasDynamicFlows = new PropertyInfoBoolean("HasDynamicFlows", 0, "false", "Does the ProcessFlow have dynamic number of flows based on configurations>", false, "false", false);	
	protected PropertyItemBoolean m_hasDynamicFlows = new PropertyItemBoolean(this, PROPERTY_INFO_HasDynamicFlows );

	/**
	* Return the current value of HasDynamicFlows
	*
    * @return boolean value, if the property is defaulted the standard default value.
    *
    */
	public boolean getHasDynamicFlows() {
		return m_hasDynamicFlows.getValue();
	}

	/**
	* Set the current value of HasDynamicFlows
	*
    * @param boolean    the new value for HasDynamicFlows
    *
    */
	public void setHasDynamicFlows(boolean value) throws ParmException {
		m_hasDynamicFlows.setValue( value );
	}

    protected void parseHasDynamicFlows(String value) throws ParmException {
		m_hasDynamicFlows.parse( value );
    }	
	
	
	/**
	* Return True is the current value of HasDynamicFlows is the standard default value.
	*
    * @return boolean-   true if the value is defaulted
    *
    */
	public boolean isHasDynamicFlowsDefaultValue() {
    return m_hasDynamicFlows.isDefaultValue();
	}
		
  
	public Object getParmByName(String name) {
		// return the value for the name passed in.
		Object rc = null;

		// These are separate ifs with names compared without case. rc stays null when none match,
		// and then the parent is asked. The list names return this handler's own HashArray, so
		// changes made through it change this object. staticFlows returns getValuesAsVector().
		if ( name.equalsIgnoreCase("packageName") ) {
			rc = m_packageName.getValueAsString();
		}
      	
		if ( name.equalsIgnoreCase("className") ) {
			rc = m_className.getValueAsString();
		}
      	
		if ( name.equalsIgnoreCase("parmClassName") ) {
			rc = m_parmClassName.getValueAsString();
		}
      	
		if ( name.equalsIgnoreCase("parmPackageName") ) {
			rc = m_parmPackageName.getValueAsString();
		}
      	
		if ( name.equalsIgnoreCase("componentType") ) {
			rc = m_componentType.getValueAsString();
		}
      	
		if ( name.equalsIgnoreCase("serviceExtends") ) {
			rc = m_serviceExtends.getValueAsString();
		}
      	
		if ( name.equalsIgnoreCase("inputDefs") ) {
			rc = m_inputDefsHashArray;
		}
      	
		if ( name.equalsIgnoreCase("resultDefs") ) {
			rc = m_resultDefsHashArray;
		}
      	
		if ( name.equalsIgnoreCase("jobVars") ) {
			rc = m_jobVarsHashArray;
		}
      	
		if ( name.equalsIgnoreCase("isRoutingProcess") ) {
			rc = m_isRoutingProcess.getValueAsString();
		}
      	
		if ( name.equalsIgnoreCase("staticFlows") ) {
			rc = m_staticFlows.getValuesAsVector();
		}
      	
		if ( name.equalsIgnoreCase("hasDynamicFlows") ) {
			rc = m_hasDynamicFlows.getValueAsString();
		}
      	
		if ( rc == null ) {
			// allow our parent to search
			rc = super.getParmByName(name);
		}
		return rc;
	}
	
	public Object getUnresolvedValueByName(String name) {
		// return the unresolved value for the name passed in.
		Object rc = null;

		// Scalars give the text as entered, staticFlows gives getUnresolvedValuesAsVector(), and
		// the lists give the live HashArrays, as in getParmByName.
		if ( name.equalsIgnoreCase("packageName") ) {
			rc = m_packageName.getUnresolvedValue();
		}
      	
		if ( name.equalsIgnoreCase("className") ) {
			rc = m_className.getUnresolvedValue();
		}
      	
		if ( name.equalsIgnoreCase("parmClassName") ) {
			rc = m_parmClassName.getUnresolvedValue();
		}
      	
		if ( name.equalsIgnoreCase("parmPackageName") ) {
			rc = m_parmPackageName.getUnresolvedValue();
		}
      	
		if ( name.equalsIgnoreCase("componentType") ) {
			rc = m_componentType.getUnresolvedValue();
		}
      	
		if ( name.equalsIgnoreCase("serviceExtends") ) {
			rc = m_serviceExtends.getUnresolvedValue();
		}
      	
		if ( name.equalsIgnoreCase("inputDefs") ) {
			rc = m_inputDefsHashArray;
		}
      	
		if ( name.equalsIgnoreCase("resultDefs") ) {
			rc = m_resultDefsHashArray;
		}
      	
		if ( name.equalsIgnoreCase("jobVars") ) {
			rc = m_jobVarsHashArray;
		}
      	
		if ( name.equalsIgnoreCase("isRoutingProcess") ) {
			rc = m_isRoutingProcess.getUnresolvedValue();
		}
      	
		if ( name.equalsIgnoreCase("staticFlows") ) {
			rc = m_staticFlows.getUnresolvedValuesAsVector();
		}
      	
		if ( name.equalsIgnoreCase("hasDynamicFlows") ) {
			rc = m_hasDynamicFlows.getUnresolvedValue();
		}
      	
		return rc;
	}
	
	
    // Initialize the ParmInfo object for the class.
	public static final ComponentWizardParmInfo PARM_INFO = new ComponentWizardParmInfo();
	
	/**
	 * PARM_INFO is static, so every instance returns the same object.
	 */
	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}
	
	// Looks up the PropertyInfo of a field by the property's name,
	// falling back to the parent class when the name is not one of ours.
	public PropertyInfo getParmInfoByName(String name) {
		// return the propertyInfo for the name passed in.
		PropertyInfo info = null;
		// Names are compared without case, so "PackageName" from setParmByName matches as well.
		// Unknown names go to the parent.
		if ( name.equalsIgnoreCase("packageName") ) {
			info = PROPERTY_INFO_PackageName;
		}
      	
		if ( name.equalsIgnoreCase("className") ) {
			info = PROPERTY_INFO_ClassName;
		}
      	
		if ( name.equalsIgnoreCase("parmClassName") ) {
			info = PROPERTY_INFO_ParmClassName;
		}
      	
		if ( name.equalsIgnoreCase("parmPackageName") ) {
			info = PROPERTY_INFO_ParmPackageName;
		}
      	
		if ( name.equalsIgnoreCase("componentType") ) {
			info = PROPERTY_INFO_ComponentType;
		}
      	
		if ( name.equalsIgnoreCase("serviceExtends") ) {
			info = PROPERTY_INFO_ServiceExtends;
		}
      	
		if ( name.equalsIgnoreCase("inputDefs") ) {
			info = PROPERTY_INFO_InputDefs;
		}
      	
		if ( name.equalsIgnoreCase("resultDefs") ) {
			info = PROPERTY_INFO_ResultDefs;
		}
      	
		if ( name.equalsIgnoreCase("jobVars") ) {
			info = PROPERTY_INFO_JobVars;
		}
      	
		if ( name.equalsIgnoreCase("isRoutingProcess") ) {
			info = PROPERTY_INFO_IsRoutingProcess;
		}
      	
		if ( name.equalsIgnoreCase("staticFlows") ) {
			info = PROPERTY_INFO_StaticFlows;
		}
      	
		if ( name.equalsIgnoreCase("hasDynamicFlows") ) {
			info = PROPERTY_INFO_HasDynamicFlows;
		}
      	
		if ( info == null ) {
			// allow our parent to try
			info = super.getParmInfoByName(name);
		}
		return info;
	}
	
	public boolean isStandardStyle() {
		return true;
	}

     public ParmHandler getParmObjectByName(String name) {
          // return a new ParmObject for the name passed in.
          ParmHandler parmObject = null;

           // New elements carry this handler's resolver from the start. Unknown names go to the
           // parent.
           if ( name.equalsIgnoreCase("inputDefs") ) {
                parmObject = new SourceResultDefParm();
	        parmObject.setPoJobVarResolver(getPoJobVarResolver());
           }
           if ( name.equalsIgnoreCase("resultDefs") ) {
                parmObject = new SourceResultDefParm();
	        parmObject.setPoJobVarResolver(getPoJobVarResolver());
           }
           if ( name.equalsIgnoreCase("jobVars") ) {
                parmObject = new JobVarDefParm();
	        parmObject.setPoJobVarResolver(getPoJobVarResolver());
           }
           
           if (parmObject == null) {
              parmObject = super.getParmObjectByName(name);
           }
           return parmObject;
     }

     public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
           // set the ParmObject by the name passed in.
         
           if ( name.equalsIgnoreCase("inputDefs") ) {
                // The cast needs the type that getParmObjectByName makes for that name, or
                // ClassCastException is thrown. putInputDefs sets the resolver again and keys the
                // element by getPoKey().
                putInputDefs((SourceResultDefParm)parmObject);
           }
           else if ( name.equalsIgnoreCase("resultDefs") ) {
                putResultDefs((SourceResultDefParm)parmObject);
           }
           else if ( name.equalsIgnoreCase("jobVars") ) {
                putJobVars((JobVarDefParm)parmObject);
           }
           else {
              super.applyParmObjectByName(name, parmObject);
           }
     }
           


    /**
     * This node name is used by toWriter when no name, or an empty one, is passed.
     */
    public String getParmDefaultNode() {
    		return "ComponentWizard";
    }

  
    /**
     * The parent's resolver is set first and then passed to every element of the three lists, so
     * elements added before the change follow the new resolver too.
     */
    public void setPoJobVarResolver( JobVarResolver jvr ) {
    		super.setPoJobVarResolver(jvr);

			for ( int i = 0; i < m_inputDefsHashArray.size(); i++ ) {
                getInputDefsForIndex(i).setPoJobVarResolver(jvr);
			}

			for ( int i = 0; i < m_resultDefsHashArray.size(); i++ ) {
                getResultDefsForIndex(i).setPoJobVarResolver(jvr);
			}

			for ( int i = 0; i < m_jobVarsHashArray.size(); i++ ) {
                getJobVarsForIndex(i).setPoJobVarResolver(jvr);
			}
    }

}
