package com.selverix.framework.system.cluster;

import com.selverix.framework.system.SelverixSystemFactory;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jgroups.Address;
import org.jgroups.Membership;
import org.jgroups.stack.MembershipChangePolicy;
import org.jgroups.util.ExtendedUUID;

/**
 *   class that implements a membership change policy.
 */
public class ClusterMembershipPolicy implements MembershipChangePolicy
{
    /** weight value of one cluster member */
    public static final String WEIGHT = "weight";
    
    /** active status of one cluster member */
    public static final String ACTIVE = "active";

    /**
     * Computes the new membership from the current members, joiners, leavers and suspects. If the current coordinator left, is suspected,
     * is not an <code>ExtendedUUID</code> or is inactive, the active member with the highest weight is moved to the front as the new
     * coordinator; if no member is active, the first inactive member is used instead.
     */
    public List<Address> getNewMembership(Collection<Address> current_members, Collection<Address> joiners, Collection<Address> leavers,
                                          Collection<Address> suspects)
    {
        // JGroups Membership skips duplicates. Joiners are appended after removals, so surviving
        // members keep their order and the head stays the old coordinator unless it was removed.
        Membership mbrs = new Membership(current_members);

        // remove suspected and leaving members from current membership
        mbrs.remove(leavers);
        mbrs.remove(suspects);

        // add joining members
        mbrs.add(joiners);

        LinkedList<Address> mbrList = new LinkedList<Address>(mbrs.getMembers());
        if (!mbrList.isEmpty())
        {
            Address coord = null;
            // By JGroups convention, the first member of the current view is the coordinator.
            Iterator<Address> iter = current_members.iterator();
            if (iter.hasNext())
            {
                coord = iter.next();
            }

            boolean active = false;
            if (coord instanceof ExtendedUUID)
            {
                active = isActive((ExtendedUUID) coord);
            }

            // With no current members there is no coordinator to judge, so joiners keep their
            // order.
            if (coord == null)
            {
                return mbrList;
            }

            if (leavers.contains(coord) || suspects.contains(coord) || !(coord instanceof ExtendedUUID)
                    || (coord instanceof ExtendedUUID && !active))
            {
                //The current coordinator is unstable
                //Find a new coordinator
                ExtendedUUID newCoord = null;
                // Only a starting value; the first active member overwrites it, so negative
                // weights still compete.
                float weight = 0;
                ExtendedUUID newInactiveCoord = null;
                for (Address addr : mbrList)
                {
                    if (addr instanceof ExtendedUUID)
                    {
                        // Inactive members are chosen only if no active ExtendedUUID exists; the
                        // first one in list order is kept as that fallback. Non-ExtendedUUID
                        // addresses are never chosen.
                        if (!isActive((ExtendedUUID) addr))
                        {
                            if (newInactiveCoord == null)
                                newInactiveCoord = (ExtendedUUID) addr;
                            continue;
                        }

                        if (newCoord == null)
                        {
                            newCoord = (ExtendedUUID) addr;
                            // The weight is stored as the bytes of a decimal string, for example
                            // "2.5".
                            String str = new String(((ExtendedUUID) addr).get(WEIGHT));
                            weight = Float.parseFloat(str);
                            continue;
                        }

                        String str = new String(((ExtendedUUID) addr).get(WEIGHT));
                        float other_weight = Float.parseFloat(str);
                        // Strictly greater, so on a tie the earlier member wins. Weights 1.0, 2.0,
                        // 2.0 pick the second member.
                        if (other_weight > weight)
                        {
                            newCoord = (ExtendedUUID) addr;
                            weight = other_weight;
                        }
                    }
                }

                if (newCoord != null)
                {
                    //at this point we have the new coordinator
                    mbrList.remove(newCoord);
                    // The head of the list is the coordinator. If neither candidate was found, the
                    // order is left unchanged.
                    mbrList.addFirst(newCoord);
                }
                else if (newInactiveCoord != null)
                {
                    mbrList.remove(newInactiveCoord);
                    mbrList.addFirst(newInactiveCoord);
                }
            }
        }
        return mbrList;
    }

    /**
     * Returns the new membership by adding all members of the new subviews to a single, new Membership. The coordinators of the subviews
     * are sorted and the active one with the highest weight (or else the first inactive one) becomes the new coordinator.
     */
    public List<Address> getNewMembership(Collection<Collection<Address>> subviews)
    {
        Membership coords = new Membership();
        Membership new_mbrs = new Membership();

        for (Collection<Address> subview : subviews)
        {
            // The first member of each non-empty subview is that subview's coordinator.
            if (!subview.isEmpty())
                coords.add(subview.iterator().next());
        }

        // Sorting makes the choice independent of subview order, so every node computing the merge
        // picks the same coordinator.
        coords.sort(); // subviews are not ordered, so we need to sort the coords

        LinkedList<Address> coordList = new LinkedList<Address>(coords.getMembers());
        ExtendedUUID newCoord = null;
        float weight = 0;
        ExtendedUUID newInactiveCoord = null;
        for (Address addr : coordList)
        {
            if (addr instanceof ExtendedUUID)
            {
                if (!isActive((ExtendedUUID) addr))
                {
                    if (newInactiveCoord == null)
                        newInactiveCoord = (ExtendedUUID) addr;
                    continue;
                }
                if (newCoord == null)
                {
                    newCoord = (ExtendedUUID) addr;
                    String str = new String(((ExtendedUUID) addr).get(WEIGHT));
                    weight = Float.parseFloat(str);
                    continue;
                }
                String str = new String(((ExtendedUUID) addr).get(WEIGHT));
                float other_weight = Float.parseFloat(str);
                if (other_weight > weight)
                {
                    newCoord = (ExtendedUUID) addr;
                    weight = other_weight;
                }
            }
        }

        if (newCoord != null)
        {
            coordList.remove(newCoord);
            coordList.addFirst(newCoord);
        }
        else if (newInactiveCoord != null)
        {
            coordList.remove(newInactiveCoord);
            coordList.addFirst(newInactiveCoord);
        }
        // Added first, so when its own subview is added below, it is skipped as a duplicate and
        // stays at the head.
        new_mbrs.add(coordList.getFirst()); // the chosen coordinator is the first in the list

        for (Collection<Address> subview : subviews)
            new_mbrs.add(subview);

        return new_mbrs.getMembers();
    }

    /**
     * Returns the <code>active</code> status of one cluster member. New status is persisted to the <code>addr</code>.
     * 
     * @param addr the address to check
     * @return <code>true</code> if the associated cluster node is active
     */
    private boolean isActive(ExtendedUUID addr)
    {
        // Starts from the flag carried in the address. A cluster manager entry keyed by
        // addr.toString() overrides it, and the override is written back into the address, so this
        // call changes addr.
        boolean active = Boolean.valueOf(new String(addr.get(ACTIVE)));

        SelverixClusterManager manager = (SelverixClusterManager) SelverixSystemFactory.getSystem().obtainService("ClusterManager");
        ClusterMemberAddress entry = manager.getSystemEntry(addr.toString());

        if (entry != null)
        {
            active = entry.isActive();
            addr.put(ACTIVE, Boolean.toString(active).getBytes());
        }

        return active;
    }
}
