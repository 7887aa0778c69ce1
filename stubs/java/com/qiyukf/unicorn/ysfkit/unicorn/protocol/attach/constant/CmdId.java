package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the customer-service kit's command id of an attachment class: the "cmd" its JSON
 * carries; offline false marks commands only handled when received live.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CmdId {
    int value();

    boolean offline() default true;
}
