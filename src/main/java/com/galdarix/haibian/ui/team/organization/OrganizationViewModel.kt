/*
 * Loads the organization group list and creates organization groups through
 * OrganizationRepository, each call in its own coroutine on viewModelScope. Each call passes the
 * repository response to decodeApiResponse and publishes the result through a pair of LiveData
 * fields: a private mutable one and a read-only view for observers. On any exception, the message
 * goes to postError and null is published, so observers must handle a null value.
 */
package com.galdarix.haibian.ui.team.organization

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galdarix.dcmsdk.data.OrganizationRepository
import com.galdarix.dcmsdk.data.model.CreateOrgGroupVO
import com.galdarix.dcmsdk.data.model.OrgGroupListBean
import com.galdarix.dcmsdk.data.model.TeamInfoBean
import com.galdarix.haibian.ui.BaseViewModel
import kotlinx.coroutines.launch

class OrganizationViewModel(private val orgRepository: OrganizationRepository) : BaseViewModel() {

    private val _orgListBean = MutableLiveData<OrgGroupListBean>()
    var orgListBean: LiveData<OrgGroupListBean> = _orgListBean

    fun getOrgGroupList() {
        viewModelScope.launch {
            val bean = try {
                val response = orgRepository.getOrgGroupList()
                decodeApiResponse(response)
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _orgListBean.value = bean
        }
    }

    private val _orgTeamBean = MutableLiveData<TeamInfoBean>()
    var orgTeamBean: LiveData<TeamInfoBean> = _orgTeamBean

    fun createOrgGroup(dataMode: Int, id: Int, type: Int) {
        viewModelScope.launch {
            val bean = try {
                val response = orgRepository.createOrgGroup(CreateOrgGroupVO(dataMode, id, type))
                decodeApiResponse(response)
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            // Set directly rather than posted, because viewModelScope runs on the main dispatcher.
            _orgTeamBean.value = bean
        }
    }
}
