package com.tordenix.server.ctskong.defender.function.scan

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.feature.layout.databinding.ItemAntiVirusResultBinding
import com.mars.library.function.antivirus.AntiVirusManager
import com.tordenix.server.ctskong.defender.R

/** The apps the scan found, each with a button that asks the system to uninstall it. */
class AntiVirusResultAdapter(private val threats: List<AntiVirusManager.Threat>) :
    RecyclerView.Adapter<AntiVirusResultAdapter.Holder>() {

    class Holder(val binding: ItemAntiVirusResultBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_anti_virus_result, parent, false))

    override fun getItemCount() = threats.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val threat = threats[position]
        holder.binding.tvAppName.text = threat.appName
        holder.binding.tvPackage.text = threat.packageName
        holder.binding.tvVirusName.text = threat.virusName
        holder.binding.btnUninstall.setOnClickListener {
            it.context.startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:${threat.packageName}")))
        }
    }
}
