/*
 * Holds one menu entry; unlike the header models, every field is required and non-null.
 */
package com.galdarix.dcmsdk.data.model

data class WebMenuBean(val id: Int, val icon: String, val name: String)
