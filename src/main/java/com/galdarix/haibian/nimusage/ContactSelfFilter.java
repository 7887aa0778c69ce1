/*
 * Contact filter that matches only the item whose contact id equals the current account from
 * DemoCache.
 */
package com.galdarix.haibian.nimusage;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;

/**
 * 选人界面，过滤自己
 *
 */
public class ContactSelfFilter implements ContactItemFilter{

    private static final long serialVersionUID = -7818895495933185804L;

    @Override
    public boolean filter(AbsContactItem item) {
        // Every item passed in must be a ContactItem. Other AbsContactItem types cause a
        // ClassCastException at this cast.
        String contactId = ((ContactItem) item).getContact().getContactId();
        if (contactId.equals(DemoCache.getAccount())){
            return true;
        }else{
            return false;
        }
    }
}
