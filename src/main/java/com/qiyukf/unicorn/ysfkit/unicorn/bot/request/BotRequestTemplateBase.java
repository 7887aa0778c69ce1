/*
 * Abstract base for bot request templates; each subclass must build its JSONObject.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.bot.request;

import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotTemplateBase;

import org.json.JSONObject;

public abstract class BotRequestTemplateBase extends BotTemplateBase {

    public abstract JSONObject getTemplate();
}
