/*
 * Plain holder for a timestamp, a key and a generic data payload; the two strings default to
 * empty.
 */
package com.galdarix.dcmsdk.data.model

data class Android2JsParamsBean(
  var timeStamp: String? = "",
  var key: String? = "",
  var data: CommonDataBean<*>? = null
)
