/*
 * Edits one text field seeded from the launching intent and returns it through setResult, using
 * EXTRA_DESC as the key both ways. A caller passes the current text to getIntent and reads the
 * same key from the result intent.
 */
package com.galdarix.haibian.ui.schedule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseViewModel

/**
 * The description of a schedule being written, on a page of its own: 完成 hands the text back as
 * EXTRA_DESC, 取消 leaves it as it was.
 */
class ScheduleDescriptionActivity : BaseActivity<BaseViewModel>() {

    companion object {
        const val EXTRA_DESC = "description"

        fun getIntent(context: Context, description: String?): Intent =
            Intent(context, ScheduleDescriptionActivity::class.java).putExtra(EXTRA_DESC, description)
    }

    override fun initView() {
        setContentView(R.layout.activity_schedule_description)
        val desc = findViewById<EditText>(R.id.et_schedule_desc)
        // A null extra, when there is no description yet, leaves the field empty.
        desc.setText(intent.getStringExtra(EXTRA_DESC))
        // Back finishes without setResult, so the caller gets Android's default canceled result
        // and keeps its old text.
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            // The text is trimmed first, so an all-blank entry comes back as an empty string
            // rather than spaces.
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DESC, desc.text.toString().trim()))
            finish()
        }
    }

    override fun initViewModel() {}
}
