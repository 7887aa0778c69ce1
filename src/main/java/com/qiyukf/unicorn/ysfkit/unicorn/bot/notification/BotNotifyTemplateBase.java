/*
 * Abstract base shared by bot notification templates; it adds no members.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.bot.notification;

import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotTemplateBase;

public abstract class BotNotifyTemplateBase extends BotTemplateBase {
}
