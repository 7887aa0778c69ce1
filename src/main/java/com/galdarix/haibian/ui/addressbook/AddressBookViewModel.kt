/*
 * Exposes address book, contact, search, group, assistant and pinned-item data from
 * AddressBookRepository to the UI as LiveData. Each public method launches a coroutine in
 * viewModelScope, calls one repository method, passes the reply through the inherited
 * decodeApiResponse, and assigns the result to a private MutableLiveData that is published as
 * read-only LiveData. When the call throws, every method except getContactTimes calls postError
 * with the exception message and stores null, so observers should treat null as a failed or empty
 * load. Group search is the only stateful path: researchGroup, loadMoreGroup and searchGroup share
 * the pageNum and pageSize fields.
 */
package com.galdarix.haibian.ui.addressbook

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galdarix.dcmsdk.data.AddressBookRepository
import com.galdarix.dcmsdk.data.AddressBookRepository.NewData
import com.galdarix.dcmsdk.data.model.AddressBookBeanRtn
import com.galdarix.dcmsdk.data.model.AnyBean
import com.galdarix.dcmsdk.data.model.AssistantBeanRtn
import com.galdarix.dcmsdk.data.model.ContactNoteBeanRtn
import com.galdarix.dcmsdk.data.model.GetDetailByIds
import com.galdarix.dcmsdk.data.model.GetDetailByIdsRtn
import com.galdarix.dcmsdk.data.model.GroupBean
import com.galdarix.dcmsdk.data.model.GroupMemberCount
import com.galdarix.dcmsdk.data.model.GroupMembersBean
import com.galdarix.dcmsdk.data.model.NoteAndUserMixBean
import com.galdarix.dcmsdk.data.model.OpenCodeBeanRtn
import com.galdarix.dcmsdk.data.model.OrgGroupListBean
import com.galdarix.dcmsdk.data.model.SearchResultBeanRtn
import com.galdarix.dcmsdk.data.model.StickTopItem
import com.galdarix.dcmsdk.data.model.StickTopItemV2
import com.galdarix.dcmsdk.data.model.StickTopResult
import com.galdarix.dcmsdk.data.model.UserInfoBean
import com.galdarix.haibian.ui.BaseViewModel
import com.galdarix.haibian.util.SelectUserUtils
import kotlinx.coroutines.launch

/**
 * The repository comes only through the constructor and has no default, so whatever creates this
 * ViewModel must supply it.
 */
class AddressBookViewModel (
    private val addressBookRepository: AddressBookRepository,
) : BaseViewModel() {

    private val _departments = MutableLiveData<List<AddressBookBeanRtn>>()
    /**
     * Filled only by getMyDepartment; it becomes null when that request fails.
     */
    var departments: LiveData<List<AddressBookBeanRtn>> = _departments

    // 联系人
    private val _contactNote = MutableLiveData<ContactNoteBeanRtn?>()
    val contactNote: LiveData<ContactNoteBeanRtn?>
        get() = _contactNote

    // 全部联系人列表
    private val _contactListResult: MutableLiveData<List<NoteAndUserMixBean>> = MutableLiveData<List<NoteAndUserMixBean>>()
    val contactListResult: LiveData<List<NoteAndUserMixBean>> = _contactListResult

    // 搜索结果
    private val _searchResult = MutableLiveData<SearchResultBeanRtn?>()
    val searchResult: LiveData<SearchResultBeanRtn?>
        get() = _searchResult

    // 搜索群组结果
    private val _searchGroupResult = MutableLiveData<List<GroupBean>?>()
    val searchGroupResult: LiveData<List<GroupBean>?> get() = _searchGroupResult

    /**
     * Page counter for group search only. researchGroup resets it to 1, loadMoreGroup increments
     * it, and searchGroup reads it as its default page. In search and getGroup, parameters with
     * the same name hide this field, so those calls never change it.
     */
    private var pageNum: Int = 1
    /**
     * Fixed page size used when searchGroup is called without an explicit size.
     */
    private var pageSize: Int = 20

    // 获取用户信息
    private val _userInfo = MutableLiveData<UserInfoBean?>()
    val userInfo: LiveData<UserInfoBean?> get() = _userInfo

    // 获取所有用户
    private val _allUser: MutableLiveData<List<NoteAndUserMixBean>> = MutableLiveData<List<NoteAndUserMixBean>>()
    val allUser: LiveData<List<NoteAndUserMixBean>> = _allUser

    // 通过ID获取详情的列表
    private val _detailList: MutableLiveData<GetDetailByIdsRtn?> = MutableLiveData<GetDetailByIdsRtn?>()
    val detailList: LiveData<GetDetailByIdsRtn?> = _detailList

    // 换取app身份
    private val _code: MutableLiveData<OpenCodeBeanRtn?> = MutableLiveData<OpenCodeBeanRtn?>()
    val code: LiveData<OpenCodeBeanRtn?> = _code

    // 群列表
    private val _groupResult = MutableLiveData<List<GroupBean>?>()
    val groupResult: LiveData<List<GroupBean>?> get() = _groupResult

    // 群成员数量
    private val _groupMembersCount: MutableLiveData<GroupMemberCount?> = MutableLiveData<GroupMemberCount?>()
    val groupMembersCount: LiveData<GroupMemberCount?> = _groupMembersCount

    // 群成员
    private val _groupMembers: MutableLiveData<GroupMembersBean?> = MutableLiveData<GroupMembersBean?>()
    val groupMembers: LiveData<GroupMembersBean?> = _groupMembers

    // 联系次数上报
    private val _any: MutableLiveData<AnyBean?> = MutableLiveData<AnyBean?>()
    val any: LiveData<AnyBean?> = _any

    // 助手列表
    private val _assistants: MutableLiveData<List<AssistantBeanRtn>?> = MutableLiveData<List<AssistantBeanRtn>?>()
    val assistants: LiveData<List<AssistantBeanRtn>?> = _assistants

    // 置顶结果
    private val _stickTopItem: MutableLiveData<StickTopResult?> = MutableLiveData()
    val stickTopItem: LiveData<StickTopResult?> = _stickTopItem

    // 置顶列表
    private val _stickTopList: MutableLiveData<List<StickTopItem>> = MutableLiveData()
    val stickTopList: LiveData<List<StickTopItem>> = _stickTopList

    // 置顶列表版本2
    private val _stickTopListV2: MutableLiveData<StickTopItemV2> = MutableLiveData()
    val stickTopListV2: LiveData<StickTopItemV2> = _stickTopListV2

    // 置顶排序结果
    private val _changeStickTopState: MutableLiveData<Boolean?> = MutableLiveData()
    var changeStickTopState: LiveData<Boolean?> = _changeStickTopState

    // 置顶排序结果
    private val _changeStickTopStateV2: MutableLiveData<Boolean?> = MutableLiveData()
    var changeStickTopStateV2: LiveData<Boolean?> = _changeStickTopStateV2

    // 部门列表
    private val _orgListBean: MutableLiveData<OrgGroupListBean?> = MutableLiveData()
    var orgListBean: LiveData<OrgGroupListBean?> = _orgListBean

    fun getMyDepartment() {
        viewModelScope.launch {
            // The try block is an expression, so either the decoded reply or the null from the
            // catch block is assigned. A failed reload therefore replaces any earlier list with
            // null instead of keeping it.
            _departments.value = try {
                decodeApiResponse(addressBookRepository.getMyDepartment())
            } catch (e: Exception) {
                postError(e.message)
                null
            }
        }
    }

    fun getContactNote(oid: Int) {
        viewModelScope.launch {
            _contactNote.value = try {
                // An oid of -1 requests the root node instead of a numbered note. For example,
                // getContactNote(-1) calls getRootNode, while getContactNote(5) calls
                // getContactNote(5) on the repository.
                if (oid == -1) {
                    decodeApiResponse(addressBookRepository.getRootNode())
                } else {
                    decodeApiResponse(addressBookRepository.getContactNote(oid))
                }
            } catch (e: Exception) {
                postError(e.message)
                null
            }
        }
    }

    fun getContactList() {
        viewModelScope.launch {
            _contactListResult.value = try {
                decodeApiResponse(addressBookRepository.getContactList())
            } catch (e: Exception) {
                postError(e.message)
                null
            }
        }
    }

    /**
     * Page values come from the caller and are sent as given; the class's paging fields stay
     * unchanged.
     */
    fun search(content: String, pageNum: Int, pageSize: Int) {
        viewModelScope.launch {
            _searchResult.value = try {
                decodeApiResponse(addressBookRepository.search(content, pageNum, pageSize))
            } catch (e: Exception) {
                postError(e.message)
                null
            }
        }
    }

    /**
     * Resets to page 1 and lets searchGroup create a fresh empty list, so the result replaces
     * earlier results instead of extending them.
     */
    fun researchGroup(content: String) {
        pageNum = 1
        searchGroup(content)
    }

    /**
     * Increments before the request, so the first load after researchGroup asks for page 2. The
     * caller's datas list is extended in place and then emitted.
     */
    fun loadMoreGroup(content: String, datas: MutableList<GroupBean>) {
        pageNum++
        searchGroup(content, datas = datas)
    }


    /**
     * The defaults are evaluated at each call, so they pick up the current pageNum and pageSize.
     * If a caller passes null explicitly, !! throws inside the try, and that case ends in
     * postError and a null result.
     */
    fun searchGroup(
        content: String,
        pageNum: Int? = this.pageNum,
        pageSize: Int? = this.pageSize,
        datas: MutableList<GroupBean>? = ArrayList()
    ) {
        viewModelScope.launch {
            _searchGroupResult.value = try {
                decodeApiResponse(addressBookRepository.searchGroup(content, pageNum!!, pageSize!!))
                    .let {
                        // 追加到已有数据后返回
                        if (!it.isNullOrEmpty()) {
                            // Appends to the list it was given. For example, 20 held items plus a
                            // 5-item page give a 25-item list, and the caller's list object is the
                            // one emitted. A null or empty page leaves datas as it was.
                            datas?.addAll(it)
                        }
                        // The same list reference is returned even when nothing was added. If
                        // datas was passed as null, null is emitted.
                        datas
                    }
            } catch (e: Exception) {
                postError(e.message)
                null
            }
        }
    }

    /**
     * accid may be null, and userId defaults to 0. Both are passed to the repository without
     * checks.
     */
    fun getUserInfo(accid: String?, userId: Int = 0) {
        viewModelScope.launch {
            _userInfo.value = try {
                decodeApiResponse(addressBookRepository.getUserInfo(accid, userId))
            } catch (e: Exception) {
                postError(e.message)
                null
            }
        }
    }

    fun getAllUser(orgIds: List<Int>, userIds: List<Int>) {
        viewModelScope.launch {
            _allUser.value = try {
                // The department and user ids that cannot be selected are read from
                // SelectUserUtils at the moment the request is built. They are sent together with
                // the requested orgIds and userIds.
                decodeApiResponse(addressBookRepository.getAllUser(orgIds, userIds, SelectUserUtils.unableSelectDepartmentIds, SelectUserUtils.unableSelectUserIds))
            } catch (e: Exception) {
                postError(e.message)
                null
            }
        }
    }

    fun getDetailList(getDetailByIds: GetDetailByIds) {
        viewModelScope.launch {
            _detailList.value = try {
                decodeApiResponse(addressBookRepository.getDetailList(getDetailByIds))
            } catch (e: Exception) {
                postError(e.message)
                null
            }
        }
    }

    fun getCode(appId: String?) {
        viewModelScope.launch {
            _code.value = try {
                decodeApiResponse(addressBookRepository.getCode(appId))
            } catch (e: Exception) {
                postError(e.message)
                null
            }
        }
    }

    /**
     * input defaults to an empty string and is forwarded as it is along with the paging values.
     */
    fun getGroup(type: String, pageNum: Int, pageSize: Int, input: String = "") {
        viewModelScope.launch {
            _groupResult.value = try {
                decodeApiResponse(addressBookRepository.getGroup(type, pageNum, pageSize, input))
            } catch (e: Exception) {
                postError(e.message)
                null
            }
        }
    }

    fun loadGroupMembersCount() {
        viewModelScope.launch {
            _groupMembersCount.value = try {
                decodeApiResponse(addressBookRepository.getGroupMemberCount())
            } catch (e: Exception) {
                postError(e.message)
                null
            }
        }
    }


    fun getAllGroupMembers(groupId: Long) {
        viewModelScope.launch {
            _groupMembers.value = try {
                decodeApiResponse(addressBookRepository.getAllGroupMembers(groupId))
            } catch (e: Exception) {
                postError(e.message)
                null
            }
        }
    }

    fun getContactTimes(cid: Long, type: Int) {
        viewModelScope.launch {
            // 结果不使用，失败时不提示
            _any.value = try {
                // The repository reply is discarded, and both branches yield null. Observers of
                // any therefore only ever receive null from this method, and errors are swallowed
                // without postError.
                addressBookRepository.getContactTimes(cid, type)
                null
            } catch (e: Exception) {
                null
            }
        }
    }

    fun loadAssistants() {
        viewModelScope.launch {
            _assistants.value = try {
                decodeApiResponse(addressBookRepository.getAssistants())
            } catch (e: Exception) {
                postError(e.message)
                null
            }
        }
    }

    fun editStickTop(dataId: String, top: Boolean, type: Int, version: Int?) {
        viewModelScope.launch {
            _stickTopItem.value = try {
                // The safe call turns a null decoded reply into a null result. A non-null reply is
                // paired with the requested top flag, so observers can tell whether a pin or an
                // unpin succeeded.
                decodeApiResponse(addressBookRepository.editStickTop(dataId, top, type, version))?.let {
                    StickTopResult(it, top)
                }
            }catch (e: Exception){
                postError(e.message)
                null
            }
        }
    }

    fun getStickTops() {
        viewModelScope.launch {
            _stickTopList.value = try {
                // Results go to stickTopList, separate from the version-2 list filled by
                // getStickTopsV2.
                decodeApiResponse(addressBookRepository.getStickTops())
            }catch (e: Exception){
                postError(e.message)
                null
            }
        }
    }

    fun getStickTopsV2() {
        viewModelScope.launch {
            _stickTopListV2.value = try {
                decodeApiResponse(addressBookRepository.getStickTopsV2())
            }catch (e: Exception){
                postError(e.message)
                null
            }
        }
    }

    /**
     * current and data are forwarded unchanged. The decoded Boolean, or null on failure, goes to
     * changeStickTopState.
     */
    fun sortStickTop(current: Int?, data: List<NewData>) {
        viewModelScope.launch {
            _changeStickTopState.value = try {
                decodeApiResponse(addressBookRepository.sortStickTop(current, data))
            }catch (e: Exception){
                postError(e.message)
                null
            }
        }
    }

    /**
     * Same as sortStickTop, but also sends version and reports through changeStickTopStateV2. The
     * two result streams never share values.
     */
    fun sortStickTopV2(current: Int?, data: List<NewData>, version: Int?) {
        viewModelScope.launch {
            _changeStickTopStateV2.value = try {
                decodeApiResponse(addressBookRepository.sortStickTopV2(current, data, version))
            }catch (e: Exception){
                postError(e.message)
                null
            }
        }
    }

    /**
     * Loads the organisation group list into orgListBean. On failure it stores null and reports
     * through postError.
     */
    fun getOrgGroupList() {
        viewModelScope.launch {
            _orgListBean.value = try {
                decodeApiResponse(addressBookRepository.getOrgGroupList())
            }catch (e: Exception){
                postError(e.message)
                null
            }
        }
    }

}
