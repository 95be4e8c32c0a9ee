package com.selverix.framework.repository.utils;

import com.selverix.framework.repository.RepositoryContext;
import com.selverix.framework.repository.ResourceHistory;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.registry.infomodel.Slot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Static helpers for RegistryObject slots. Values given as one string are split on '^' into
 * separate slot values.
 */
public class RepositorySlotUtility {
    public static final String TIMESTAMP = "timestamp";
    public static final String USER = "user";
    public static final String AVAILABILITY_DATE = "availability_date";

    private static final String SIMPLE_SLOT_TYPE = "Simple";
    private static final String COMPLEX_SLOT_TYPE = "Complex";

    /**
     * add the timestamp and the user to the object slots
     * @param obj the RegistryObject
     * @param context the RepositoryContext
     */	
    public static void updateDefaultSlots(RegistryObject obj, 
                                          RepositoryContext context) {
                                                            
        updateDefaultSlots(obj, context, null);                                                           
    }

    /**
     * add the timestamp and the user to the object slots
     * @param obj the RegistryObject
     * @param context the RepositoryContext 
     * @param availableDate the availability_date, or null to leave it unchanged
     */
    public static void updateDefaultSlots(RegistryObject obj, 
                                          RepositoryContext context, 
                                          String availableDate) {

        //get the timestamp and username slots
        Slot timestampSlot = obj.getSlot(TIMESTAMP);
        // Both slots must already exist, for example from addDefaultSlots. A missing one leaves
        // null here, and setValues below is then called on null.
        Slot userSlot = obj.getSlot(USER);

        //remove the existing timestamp and username slot
        obj.removeSlot(timestampSlot);
        obj.removeSlot(userSlot);

        //create the new timestamp values
        List tempValues = new ArrayList();
        // The timestamp is stored as epoch milliseconds in decimal form, the form transformSlots
        // parses back with Long.parseLong.
        tempValues.add(String.valueOf(System.currentTimeMillis()));
        timestampSlot.setValues(tempValues);

        //create the new user values
        tempValues = new ArrayList();
        tempValues.add(context.getUser());
        userSlot.setValues(tempValues);
        
        obj.addSlot(timestampSlot);
        obj.addSlot(userSlot);
        
        //replace the availability date only if one was supplied
        if (availableDate != null) {
            // When a date is supplied, the availability_date slot must already exist, as with the
            // timestamp and user slots.
            Slot availabilitySlot = obj.getSlot(AVAILABILITY_DATE);
            obj.removeSlot(availabilitySlot);
            tempValues = new ArrayList();
            tempValues.add(availableDate);
            // The value is stored as given. transformSlots parses it as a long, so it must be
            // millisecond digits.
            availabilitySlot.setValues(tempValues);
            obj.addSlot(availabilitySlot);
        }
    }

    /**
     * update a slot with the specified value
     * @param obj the RegistryObject
     * @param name The name of the slot
     * @param value the value of the slot
     */	    
    public static void updateSlot(RegistryObject obj, String name, String value) {
        
        // A missing slot is accepted. Any existing slot is replaced by a new Simple slot, so its
        // previous type is not kept.
        Slot slotToUpdate = obj.getSlot(name);

        if (slotToUpdate != null) obj.removeSlot(slotToUpdate); 

        List slotValues = new ArrayList();
        
        //first strip out leading^trailing ^vars
        StringTokenizer stok = new StringTokenizer(value, "^");
        
        // Empty and blank pieces are dropped, so "a^^ b ^" gives [a, b]. A value with no non-blank
        // piece gives a slot with no values. A null value throws NullPointerException in the
        // StringTokenizer constructor.
        while (stok.hasMoreTokens()) {
            
            String token = stok.nextToken().trim();
            if (token.length() > 0) slotValues.add(token);
        }

        slotToUpdate = new Slot(name, SIMPLE_SLOT_TYPE);
        slotToUpdate.addValues(slotValues);               
    	
        obj.addSlot(slotToUpdate);    	  	    	   
    }

    /**
     * update a list of slots with the specified values
     * @param obj the RegistryObject
     * @param slots A map containing the slot name as the key, and their respective values
     */    
    public static void updateSlots(RegistryObject obj, Map slots) {

        Slot tempSlot = null;
        List slotsToUpdate = new ArrayList();
        
        Iterator it = slots.keySet().iterator();
        
        while (it.hasNext()) {

            String tempKey = (String)it.next();
            // Keys and values must be Strings, or the cast throws ClassCastException. The value is
            // tokenized on '^' as in updateSlot.
            String tempValue = (String)slots.get(tempKey);

            tempSlot = obj.getSlot(tempKey);
            
            if (tempSlot != null) obj.removeSlot(tempSlot);
            
            List slotValues = new ArrayList();
        
            //first strip out leading^trailing ^vars
            StringTokenizer stok = new StringTokenizer(tempValue, "^");        

            while(stok.hasMoreTokens()) {
            
                String token = stok.nextToken().trim();
                if (token.length() > 0) slotValues.add(token);
            }

            tempSlot = new Slot(tempKey, SIMPLE_SLOT_TYPE);
            tempSlot.addValues(slotValues); 
            
            // New slots are collected and added in one addSlots call after every old one has been
            // removed.
            slotsToUpdate.add(tempSlot);
        }
        
        obj.addSlots(slotsToUpdate);
    }

    /**
     * add a list of slots with the specified values
     * @param obj the RegistryObject
     * @param slots A map containing the slot name as the key, and their respective values
     */	    
    public static void addSlots(RegistryObject obj, Map slots) {

        Slot tempSlot = null;
        List slotsToAdd = new ArrayList();
        
        Iterator it = slots.keySet().iterator();
        
        while (it.hasNext()) {
            
            // Unlike updateSlots, existing slots with the same names are not removed first.
            String tempKey = (String)it.next();
            String tempValue = (String)slots.get(tempKey);
            
            List slotValues = new ArrayList();
        
            //first strip out leading^trailing ^vars
            StringTokenizer stok = new StringTokenizer(tempValue, "^");        

            while(stok.hasMoreTokens()) {
            
                String token = stok.nextToken().trim();
                if (token.length() > 0) slotValues.add(token);
            }

            tempSlot = new Slot(tempKey, SIMPLE_SLOT_TYPE);
            tempSlot.addValues(slotValues); 
            
            slotsToAdd.add(tempSlot);         	
        }
        
        obj.addSlots(slotsToAdd);    	
    }

    /**
     * add a slot with the specified values
     * @param obj the RegistryObject
     * @param name The name of the slot
     * @param value the value of the slot
     */	
    public static void addSlot(RegistryObject obj, String name, String value) {
        
        // No existing slot named name is removed first. Use updateSlot to replace one.
        List slotValues = new ArrayList();
        
        //first strip out leading^trailing ^vars
        StringTokenizer stok = new StringTokenizer(value, "^");
        
        while(stok.hasMoreTokens()) {
            
            String token = stok.nextToken().trim();
            if (token.length() > 0) slotValues.add(token);
        }

        Slot tempSlot = new Slot(name, SIMPLE_SLOT_TYPE);
        tempSlot.addValues(slotValues); 
        
        obj.addSlot(tempSlot);    	           	
    }

    /**
     * remove the list of slots with the specified names
     * @param obj the RegistryObject
     * @param slotsToRemove A list of slot names to remove
     */	    
    public static void removeSlots(RegistryObject obj, List slotsToRemove) {
    	
        Slot targetSlot = null;  	            	    
    	slotsToRemove.iterator();
    	for (int i=0;i<slotsToRemove.size();i++) {
    	    
    	    // Names with no matching slot are skipped. Every element must be a String.
    	    targetSlot = obj.getSlot((String)slotsToRemove.get(i));
    	    if (targetSlot != null) obj.removeSlot(targetSlot);
    	}	    	        	    
    }

    /**
     * remove the slot with the specified name
     * @param obj the RegistryObject
     * @param slotToRemove The name of the slot to remove
     */	    
    public static void removeSlot(RegistryObject obj, String slotToRemove) {
    	
        Slot targetSlot = null;  	        
    	targetSlot = obj.getSlot(slotToRemove);
    	if (targetSlot != null) obj.removeSlot(targetSlot);
    }

    /**
     * remove all the slots from the object
     * @param obj the RegistryObject
     */	        
    public static void removeAllSlots(RegistryObject obj) {
    	
        obj.removeSlots(obj.getSlots());    	
    }
    
    /**
     * creates new timestamp, username and empty availability_date slots
     * and adds them to the object
     * @param obj The registryobject
     * @param context the repositorycontext
     */
    public static void addDefaultSlots(RegistryObject obj, 
                                       RepositoryContext context) {
        
        //create the timestamp, username and availability_date slots
        Slot timestampSlot = new Slot(TIMESTAMP, SIMPLE_SLOT_TYPE);
        Slot userSlot = new Slot(USER, SIMPLE_SLOT_TYPE);
        Slot availabilitySlot = new Slot(AVAILABILITY_DATE, SIMPLE_SLOT_TYPE);
        
        //create the new timestamp values
        List tempValues = new ArrayList();
        tempValues.add(String.valueOf(System.currentTimeMillis()));
        timestampSlot.setValues(tempValues);

        //create the new user values
        tempValues = new ArrayList();
        tempValues.add(context.getUser());
        userSlot.setValues(tempValues);

        //the availability_date starts out empty
        tempValues = new ArrayList();
        // transformSlots needs this slot to hold a millisecond value. Calling updateDefaultSlots
        // with a non-null date supplies one.
        availabilitySlot.setValues(tempValues);
        
        obj.addSlot(timestampSlot);
        obj.addSlot(userSlot);
        obj.addSlot(availabilitySlot);
    }
    
    /**
     * return all the slots for the supplied object
     * @param obj the RegistryObject
     */
    public static Collection getAllSlots(RegistryObject obj) {

        return obj.getSlots();
    }
    
    /**
     * transform the slot information (which are stored as ms)
     * into human readable dates
     * @param obj The RegistryObject
     * @param history the history to fill in
     */
    public static void transformSlots(RegistryObject obj, 
                                      ResourceHistory history) {
        
        long versionStamp = 0l;
        long endDate = 0l;
        
        // All three slots must exist. The timestamp and availability_date slots must each parse as
        // a long, or NumberFormatException is thrown.
        versionStamp = Long.parseLong(obj.getSlot(TIMESTAMP).getValuesAsString());
        endDate = Long.parseLong(obj.getSlot(AVAILABILITY_DATE).getValuesAsString());
        
        //set the properties from the object
        history.setDate(new Date(versionStamp).toString());
        history.setAvailabilityDate(new Date(endDate).toString());                        
        history.setAuthor(obj.getSlot(USER).getValuesAsString());         
    }    
}
