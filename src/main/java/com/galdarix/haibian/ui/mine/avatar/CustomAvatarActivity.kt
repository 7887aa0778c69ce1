/*
 * Builds a text avatar from a word and a background colour, for either a person or a team, and
 * saves it. initView sets up the word field and reads the target id and type from the intent.
 * observeViewModel then wires LiveData and loads the existing record from CustomAvatarViewModel in
 * person mode or TeamViewModel in team mode; initViewData fills the colour grid and word list from
 * it. Save hands the preview view to the view model, and the returned URL goes to updateHeadImg or
 * updateTeamIcon. Success posts "custom_avatar_change" and finishes.
 */
package com.galdarix.haibian.ui.mine.avatar

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.model.ImgDTOBean
import com.galdarix.dcmsdk.data.model.ImgRecordBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityCustomAvatarBinding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.login.afterTextChanged
import com.galdarix.haibian.ui.team.TeamBaseActivity
import com.galdarix.haibian.ui.team.TeamViewModel
import com.galdarix.haibian.util.SpaceFilter
import com.jeremyliao.liveeventbus.LiveEventBus

class CustomAvatarActivity : TeamBaseActivity<CustomAvatarViewModel>() {
    /**
     * Fallback text for the preview when the field is empty; initViewData sets it from the team
     * name or the record's name.
     */
    private var defaultWord = ""
    private var curWord = ""
    /**
     * Also restored by setBGColor whenever a null colour arrives.
     */
    private var curColor = "#286CFB"
    private lateinit var binding : ActivityCustomAvatarBinding

    private lateinit var teamViewModel : TeamViewModel
    private var adapter: AvatarWordAdapter? = null
    private var id : Int = 0
    private var infoType : Int = 0
    /**
     * Assigned only in initViewData, which must run before a person-mode URL arrives on putResult,
     * since that branch reads it.
     */
    private lateinit var oldImgDTOBean: ImgDTOBean

    companion object{
        private const val VIEW_INFO_ID = "info_id"
        private const val VIEW_INFO_TYPE = "info_type"
        private const val VIEW_INFO_NAME = "info_name"

        const val VIEW_INFO_TYPE_P2P = 0
        const val VIEW_INFO_TYPE_TEAM = 1

        /**
         * The name extra is read only in team mode, where it becomes the default word.
         */
        fun getIntent(context: Context, id: Int, type: Int, name: String = ""): Intent {
            val intent = Intent(context, CustomAvatarActivity::class.java)
            intent.putExtra(VIEW_INFO_ID, id)
            intent.putExtra(VIEW_INFO_TYPE, type)
            intent.putExtra(VIEW_INFO_NAME, name)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return intent
        }
    }

    override fun initView() {
        binding = ActivityCustomAvatarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolBar(binding.toolbar)
        binding.worldEditView.apply {
            // Capped at 8 characters, the same length team names are cut to for the default word.
            filters = arrayOf(SpaceFilter(), InputFilter.LengthFilter(8))
            afterTextChanged { str ->
                adapter?.setItemSelected(if(str.isEmpty()) 0 else -1)
                setHeadText(str)
            }
        }

        // Missing extras fall back to 0, which is VIEW_INFO_TYPE_P2P, so the activity then runs in
        // person mode.
        id = intent?.getIntExtra(VIEW_INFO_ID, 0) ?: 0
        infoType = intent?.getIntExtra(VIEW_INFO_TYPE, 0) ?: 0
    }

    private fun setHeadText(world: String){
        curWord = if (world.isEmpty()) defaultWord else world
        binding.textHead.setHeadText(curWord)
    }

    private fun setBGColor(bgColor: String?){
        curColor = bgColor ?: "#286CFB"
        binding.textHead.setBGColor(curColor)
    }

    override fun observeViewModel() {
        viewModel = ViewModelProvider(
            this, IMViewModelFactory(this)
        )[CustomAvatarViewModel::class.java]
        viewModel?.apply {
            headImgRecord?.observe(this@CustomAvatarActivity) { record ->
                record ?: return@observe
                initViewData(record)
            }
            putState?.observe(this@CustomAvatarActivity) { putState ->
                putState ?: return@observe
                when (putState.state) {
                    // The success tip is shown and dismissed after 100 ms, then other screens are
                    // notified through the event bus before closing.
                    PutState.AVATAR_SUCCESS.state -> {
                        showProgress(putState.tipRes)
                        dismissProgress(100L)
                        LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
                        finish()
                    }

                    PutState.AVATAR_FAILED.state -> {
                        dismissProgress()
                        toastMessage(PutState.AVATAR_FAILED.tipRes)

                    }
                    PutState.AVATAR_NET_ERROR.state -> {
                        dismissProgress()
                        toastMessage(PutState.AVATAR_NET_ERROR.tipRes)
                    }
                    else -> {
                        showProgress(putState.tipRes)
                    }
                }
            }
            putResult?.observe(this@CustomAvatarActivity) { imgUrl ->
                imgUrl ?: return@observe
                // Empty URLs are dropped, so no update request is sent.
                if (imgUrl.isEmpty()) {
                    return@observe
                }
                if (infoType == VIEW_INFO_TYPE_P2P) {
                    // The new bean is built from the loaded record plus the currently previewed
                    // word and colour.
                    val newBean = ImgDTOBean.createBean(oldImgDTOBean, curWord, curColor,  imgUrl)

                    viewModel?.updateHeadImg(newBean)
                } else {
                    // Team mode sends the fields separately; teamViewModel is initialised because
                    // this branch only runs when initTeamViewModel was called below.
                    teamViewModel.updateTeamIcon(id, imgUrl, curWord, curColor, 1)
                }
            }
        }

        binding.btnSave.setOnClickListener {
            // Uses the rendered textHead view and curColor as they are at click time.
            viewModel?.createHeadImgAndUploadToOSS(this, binding.textHead, curColor)
        }

        if (infoType == VIEW_INFO_TYPE_P2P) {
            viewModel?.loadHeadImgRecord()
        } else {
            // Must run before getTeamIcon, since teamViewModel is lateinit and only assigned here.
            initTeamViewModel()
            teamViewModel.getTeamIcon(id)
        }
    }

    private fun initTeamViewModel() {
        teamViewModel = ViewModelProvider(
            this, IMViewModelFactory(this)
        )[TeamViewModel::class.java]

        addApiErrorResponse(teamViewModel)
        teamViewModel.apply {
            headImgRecord.observe(this@CustomAvatarActivity) { record ->
                record ?: return@observe
                initViewData(record)
            }
            updateResult.observe(this@CustomAvatarActivity) { res ->
                res ?: return@observe
                if (res.isSuccess) {
                    showProgress(R.string.avatar_upload_success)
                    dismissProgress(100L)
                    LiveEventBus.get<Boolean>("custom_avatar_change").post(true)
                    finish()
                } else {
                    showProgress(R.string.avatar_upload_failed)
                    dismissProgress()
                    toastMessage(res.error)
                }
            }
        }
    }

    private fun initViewData(record: ImgRecordBean) {
        val records = record.headImgDTOs?.toMutableList()
        // With no records, only oldImgDTOBean is set; the colour grid and word list stay empty.
        if (records.isNullOrEmpty()) {
            oldImgDTOBean = ImgDTOBean.createSimpleBean("", 1, defaultWord)
            return
        }

        // Colour preference: first record's colour, then first palette entry, then the default
        // inside setBGColor.
        setBGColor(records[0]?.color ?: record.colors?.firstOrNull())

        // One column per colour keeps the palette on a single row; coerceAtLeast(1) stops a zero
        // span count, which GridLayoutManager rejects.
        binding.recyclerColor.layoutManager = GridLayoutManager(this, (record.colors?.size ?: 0).coerceAtLeast(1))
        binding.recyclerColor.adapter = AvatarColorAdapter(this, record.colors).apply {
            // indexOf yields -1 when curColor is not in the palette, leaving no colour
            // highlighted.
            selectedPosition = record.colors?.indexOf(curColor) ?: 0
        }.apply {
            listener = (object : AvatarColorAdapter.IOnItemClickListener {
                override fun onClick(color: String?) {
                    setBGColor(color)
                }
            })
        }

        val word = records[0]?.word ?: ""
        defaultWord = if (infoType == VIEW_INFO_TYPE_TEAM) {
            val name = intent?.getStringExtra(VIEW_INFO_NAME) ?: ""
            // Team names are shortened to their last 8 characters
            if (name.length > 8) {
                // Keeps the tail, e.g. a 16-character "ProjectAlphaTeam" becomes substring(8) =
                // "lphaTeam".
                name.substring(name.length - 8)
            } else {
                name
            }
        } else {
            records[0]?.name ?: ""
        }
        oldImgDTOBean = records[0] ?: ImgDTOBean.createSimpleBean("", 1, defaultWord)
        // A saved word different from the default gets the default prepended as entry 0, e.g.
        // default "ABC" and saved "AB" give [ABC, AB] with entry 1 selected and "AB" previewed.
        if (word.isNotEmpty() && word != defaultWord) {
            records.add(0, ImgDTOBean.createBean(oldImgDTOBean, defaultWord, curColor, ""))
            setHeadText(word)
            adapter = AvatarWordAdapter(this, records).apply {
                setItemSelected(1)
            }
        } else {
            setHeadText(defaultWord)
            // Otherwise the list holds only the loaded record, whose word is the default.
            adapter = AvatarWordAdapter(this, mutableListOf(oldImgDTOBean))
        }

        binding.recyclerWorld.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        adapter?.listener = (object : AvatarWordAdapter.IOnItemClickListener{
            override fun onClick(word: String?) {
                // A null word falls back to "", which setHeadText turns into defaultWord.
                setHeadText(word ?: "")
            }
        })

        binding.recyclerWorld.adapter = adapter
    }
}
