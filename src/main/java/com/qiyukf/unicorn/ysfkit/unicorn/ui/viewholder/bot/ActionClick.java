/*
 * Dispatches a card template action to the holder according to its type string. "url" opens the
 * target link, "block" sends a custom text message built from target, params and label, and
 * "popup" and "float" call the holder's popup and float handlers. Any other type does nothing.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot;

import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.CardTemplate;

public class ActionClick {

    public static void onClick(final CardTemplate.Action action, TemplateHolderBase holder){
        // A switch on a String calls equals on the value, so a null type throws
        // NullPointerException instead of reaching default.
        switch (action.getType()) {
            case "url" : {
                holder.onClickUrl(action.getTarget());
                break;
            }
            case "block" : {
                holder.sendCustomTextMessage(
                        action.getTarget(),
                        action.getParams(),
                        action.getLabel());
                break;
            }
            case "popup" : {
                holder.onActionPopup(
                        action.getTarget(),
                        action.getParams()
                );
                break;
            }
            case "float" : {
                holder.onActionFloat();
                break;
            }
            default:
                break;
        }
    }
}
