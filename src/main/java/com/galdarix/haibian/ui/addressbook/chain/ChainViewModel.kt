/*
 * Fetches chain lists and chain member lists from ChainRepository on viewModelScope and publishes
 * each result through its own LiveData. Both calls decode the response with decodeApiResponse and
 * cast it to the expected type. Any exception, including a failed cast, goes to postError, and the
 * LiveData is then set to null, so observers see null on failure.
 */
package com.galdarix.haibian.ui.addressbook.chain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galdarix.dcmsdk.data.ChainRepository
import com.galdarix.dcmsdk.data.model.ChainListBeanRtn
import com.galdarix.dcmsdk.data.model.ChainMemberBeanRtn
import com.galdarix.haibian.ui.BaseViewModel
import kotlinx.coroutines.launch

class ChainViewModel(private val chainRepository: ChainRepository) : BaseViewModel() {

    private val _chainListBean = MutableLiveData<ChainListBeanRtn?>()
    var chainListBean: LiveData<ChainListBeanRtn?> = _chainListBean

    private val _chainMemberBean = MutableLiveData<ChainMemberBeanRtn?>()
    var chainMemberBean: LiveData<ChainMemberBeanRtn?> = _chainMemberBean

    fun getChainList(searchName:String) {
        viewModelScope.launch {
            val listRtn = try {
                // Asks for page 1 with a page size of 1000, so one request is meant to return the
                // whole list.
                val response = chainRepository.getChainList(searchName, 1, 1000)
                val result = decodeApiResponse(response)
                // A response of another type throws ClassCastException here, which the catch below
                // turns into a null result.
                result as ChainListBeanRtn
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            // viewModelScope runs on the main thread, so setting value directly is allowed and
            // observers are notified at once.
            _chainListBean.value = listRtn
        }
    }

    fun getChainMember(searchName: String, chainGroupId: Long) {
        viewModelScope.launch {
            val listRtn = try {
                // Same single-page pattern as the list call, but with a page size of 10000.
                val response = chainRepository.getChainMember(searchName, 1, 10000, chainGroupId)
                val result = decodeApiResponse(response)
                result as ChainMemberBeanRtn
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _chainMemberBean.value = listRtn
        }
    }
}
