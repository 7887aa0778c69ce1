/*
 * Fetches update info, app and switch configuration, and custom navigation app data from a
 * LoginRepository, and exposes each result through its own LiveData pair: a private
 * MutableLiveData written here and a read-only view for the UI. Most calls follow one shape:
 * launch in viewModelScope, call the repository, unwrap the response, and on an exception publish
 * null so observers still receive a value. Emoji downloading is a separate path: downloadEmojis
 * starts one coroutine per emoji. Each one begins a Glide bitmap load into filesDir and records
 * the target path on the bean, and the beans are then stored through the repository's emoji DAO.
 */
package com.galdarix.haibian.ui.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.LoginRepository
import com.galdarix.dcmsdk.data.db.IMInfoDatabase
import com.galdarix.dcmsdk.data.model.ApiResponse
import com.galdarix.dcmsdk.data.model.EmojiInfoBean
import com.galdarix.dcmsdk.data.model.HomeTabData
import com.galdarix.dcmsdk.data.model.IMConfigBean
import com.galdarix.dcmsdk.data.model.NavConfigBean
import com.galdarix.dcmsdk.data.model.NavConfigSimple
import com.galdarix.dcmsdk.data.model.NavSearchBean
import com.galdarix.dcmsdk.data.model.SwitchConfigBean
import com.galdarix.dcmsdk.data.model.UpdateInfoBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.nimusage.config.LogoutHelper
import com.galdarix.haibian.ui.BaseViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class MainViewModel(private val loginRepository: LoginRepository) : BaseViewModel() {

    /**
     * Each result has a private mutable holder that only this class writes, and a public LiveData
     * view that observers read.
     */
    private val _updateInfo = MutableLiveData<UpdateInfoBean?>()
    val updateInfo: LiveData<UpdateInfoBean?> = _updateInfo

    private val _emojiInfo = MutableLiveData<IMConfigBean?>()
    val emojiInfo: LiveData<IMConfigBean?> = _emojiInfo

    private val _homeTabConfig = MutableLiveData<SwitchConfigBean<HomeTabData>?>()
    val homeTabConfig: LiveData<SwitchConfigBean<HomeTabData>?> = _homeTabConfig

    private val _appTabConfig = MutableLiveData<NavConfigBean?>()
    val appTabConfig: LiveData<NavConfigBean?> = _appTabConfig

    private val _appEditTabConfig = MutableLiveData<ApiResponse<Boolean>?>()
    val appEditTabConfig: LiveData<ApiResponse<Boolean>?> = _appEditTabConfig

    private val _appSearchTab = MutableLiveData<List<NavSearchBean>?>()
    val appSearchTab: LiveData<List<NavSearchBean>?> = _appSearchTab

    private val _logoutState = MutableLiveData<Boolean>()
    var logoutState: LiveData<Boolean> = _logoutState

    private val _tabState = MutableLiveData<String>()
    var tabState: LiveData<String> = _tabState

    fun checkUpdate() {
        viewModelScope.launch {
            // The try is an expression. Its value is either the decoded payload or null after
            // postError reports the failure, so _updateInfo is set even when the request fails.
            val result: UpdateInfoBean? = try {
                val response = loginRepository.checkUpdate("1.0.7.1")
                decodeApiResponse(response)
            } catch (e: Exception) {
                postError(e.message)
                null
            }

            // viewModelScope runs on the main dispatcher by default, so value can be assigned
            // directly rather than posted.
            _updateInfo.value = result
        }

    }

    fun sycAppConfig() {
        viewModelScope.launch {
            val result: IMConfigBean? = try {
                val response = loginRepository.sycAppConfig("1.0.7.1")
                decodeApiResponse(response)
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _emojiInfo.value = result

        }

    }

    fun downloadEmojis(context: Context, config: IMConfigBean) {
        val infos = config.emoji?.emojis
        // A null or empty emoji list returns before any coroutine starts, so nothing reaches the
        // DAO.
        if (infos.isNullOrEmpty()) return

        // The per-item calls all return before insertAll, so each inserted bean that passed the
        // name check already carries its filePath.
        viewModelScope.launch(Dispatchers.IO) {
            downloadEmoji(context, infos)
            loginRepository.getEmojiInfoDao().insertAll(infos)
        }
    }

    fun sycSwitchConfig() {
        viewModelScope.launch {
            val result: SwitchConfigBean<HomeTabData>? = try {
                val response = loginRepository.sycSwitchConfig("1.0.7.1")
                // Unlike checkUpdate, this reads response.data without decodeApiResponse, and a
                // failure publishes null without calling postError.
                response.data
            } catch (e: Exception) {
                null
            }
            _homeTabConfig.value = result
        }

    }


    fun getCustomApp(hasMore: Boolean) {
        viewModelScope.launch {
            val result: NavConfigBean? = try {
                val response = loginRepository.getCustomApp(hasMore)
                response.data
            } catch (e: Exception) {
                null
            }
            _appTabConfig.value = result
        }

    }

    fun putCustomApp(navConfigBean: NavConfigSimple) {
        viewModelScope.launch {
            val result: ApiResponse<Boolean>? = try {
                val response = loginRepository.putCustomApp(navConfigBean)
                // If decodeApiResponse throws, the catch publishes null. Otherwise the whole
                // response is published, not its decoded payload.
                decodeApiResponse(response)
                response
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _appEditTabConfig.value = result
        }


    }

    fun searchCustomApp(name: String = "") {
        viewModelScope.launch {
            val result: List<NavSearchBean>? = try {
                decodeApiResponse(loginRepository.searchCustomApp(name))
            } catch (e: Exception) {
                postError(e.message)
                null
            }
            _appSearchTab.value = result

        }
    }


    /**
     * coroutineScope waits for every async child, so this returns only after each per-emoji call
     * has returned, and a failure in one cancels the others.
     */
    private suspend fun downloadEmoji(context: Context, emojis: List<EmojiInfoBean>) =
        coroutineScope {
            emojis.map {
                async {
                    downloadEmoji(context, it)
                }
            }.awaitAll()
        }

    private fun downloadEmoji(context: Context, emoji: EmojiInfoBean) {
        // An emoji with no file name gets the current time in milliseconds as its name.
        val filename = emoji.file ?: System.currentTimeMillis().toString()
        val file = File(context.filesDir, filename)
        val baseDir = context.filesDir.canonicalFile
        // Rejects names that resolve outside filesDir. For example, "smile.png" becomes
        // filesDir/smile.png and passes, while "../smile.png" resolves to filesDir's parent and
        // fails. A rejected emoji keeps its old filePath.
        if (!file.canonicalPath.startsWith(baseDir.path + File.separator)) {
            XLog.e("Invalid emoji file name: $filename")
            return
        }
        // An existing file skips the network load, but filePath is still set below so the bean
        // points at the stored copy.
        if (!file.exists()) {
            Glide.with(context)
                .asBitmap()
                .load(emoji.url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Saving happens in Glide's callback, after this method may already have
                        // returned, and it uses the same filename that was checked above.
                        GlideUtils.saveBitmapToStorage(
                            resource, filename, context
                        )
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
        emoji.filePath = file.absolutePath
    }

    fun logout(context: Context) {
        // LogoutHelper.logout runs on the caller's thread before the database work begins.
        LogoutHelper.logout()
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs on an IO thread. It reports true when
            // clearAllTables completes, and false after logging the exception.
            _logoutState.postValue(
                try {
                    IMInfoDatabase.getDatabase(context)
                        .clearAllTables()
                    true
                } catch (e: Exception) {
                    XLog.e(e.message)
                    false
                }
            )
        }
    }

    /**
     * postValue lets any thread call this. If several tips are posted before the main thread runs,
     * observers see only the last one.
     */
    fun onTabStateChange(tip: String) = _tabState.postValue(tip)
}
