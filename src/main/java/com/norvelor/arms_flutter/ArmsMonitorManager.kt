/*
 * Keeps the monitors chosen by tag, sets each one up, starts the adapter, and routes reports to
 * the crash monitor and logs to the log monitor. configServers must run before startServers,
 * because startServers reads the config that setup builds. Each routing method returns a Kotlin
 * Result, which fails with ServerNotFound when no matching monitor exists.
 */
package com.norvelor.arms_flutter

import android.app.Application
import android.util.Log
import com.alibaba.ha.adapter.AliHaAdapter

class ArmsMonitorManager(private val application: Application, private val config: ArmsConfigModel) {
    /**
     * Null until configServers runs; the report and log methods return ServerNotFound while it is
     * null or holds no monitor of the tag they need.
     */
    private var armsServers: MutableList<ArmsMonitor>? = null
    /**
     * Replaces any earlier list, so a second call drops the old monitors. Unknown tags and "none"
     * add nothing, while duplicates add duplicates: ["crash","crash"] gives two crash monitors,
     * and routing uses only the first.
     */
    fun configServers(servers: List<String>) {
        armsServers = mutableListOf()
        servers.forEach { serverTag ->
            when (serverTag) {
                ArmsMonitor.CRASH -> {
                    armsServers?.add(
                        ArmsCrashMonitor(
                            config, application
                        )
                    )
                }

                ArmsMonitor.APM -> {
                    armsServers?.add(
                        ArmsApmMonitor(
                            config, application
                        )
                    )
                }

                ArmsMonitor.NONE -> {
                }

                ArmsMonitor.LOG -> {
                    armsServers?.add(
                        ArmsLogMonitor(
                            config, application
                        )
                    )
                }
            }
        }
        // Runs setup straight away so each monitor has its aliHaConfig before startServers reads
        // it.
        setupServers()
    }

    private fun setupServers() {
        armsServers?.forEach { armsServer ->
            armsServer.setup()
        }
    }

    fun startServers() {
        Logger.logD("ArmsMonitorManager#startServers")
        armsServers?.apply {
            // Only the first monitor's config starts the adapter; all are built from the same
            // model. An empty list starts nothing.
            firstOrNull()?.aliHaConfig?.let {
                Log.d(ArmsMonitorManager::class.java.name, "it :$it")
                AliHaAdapter.getInstance().start(it)
            }
        }

    }

    fun reportException(
        context: ArmsCustomInfoModel,
        exceptions: List<ArmsCustomInfoModel>?
    ): Result<Boolean> {
        Logger.logD("ArmsMonitorManager#reportException#$armsServers")
        // The inner return leaves the method when no crash monitor matches. Otherwise the call
        // yields a non-null Unit and success(true) follows.
        return armsServers?.let {
            // Null exceptions become an empty list.
            it.firstOrNull { server -> server.serverTag == ArmsMonitor.CRASH }
                ?.reportException(context, exceptions ?: arrayListOf())
                ?: return Result.failure(RuntimeException(ArmsError.ServerNotFound.value))
            Result.success(true)
        } ?: return Result.failure(RuntimeException(ArmsError.ServerNotFound.value))
    }

    /**
     * Passes a null error through unchanged, unlike the exceptions list.
     */
    fun reportError(context: ArmsCustomInfoModel, error: ArmsCustomError?): Result<Boolean> {
        Logger.logD("ArmsMonitorManager#reportError#$armsServers")
        return armsServers?.let {
            it.firstOrNull { server -> server.serverTag == ArmsMonitor.CRASH }
                ?.reportError(context, error)
                ?: return Result.failure(RuntimeException(ArmsError.ServerNotFound.value))
            Result.success(true)
        } ?: return Result.failure(RuntimeException(ArmsError.ServerNotFound.value))
    }

    /**
     * Uses the same lookup for the LOG tag; with servers ["crash"], every log returns
     * ServerNotFound.
     */
    fun log(tag: String, manual: Boolean, level: String, message: String): Result<Boolean> {
        return armsServers?.let {
            it.firstOrNull { server -> server.serverTag == ArmsMonitor.LOG }
                ?.log(tag, manual, level, message)
                ?: return Result.failure(RuntimeException(ArmsError.ServerNotFound.value))
            Result.success(true)
        } ?: return Result.failure(RuntimeException(ArmsError.ServerNotFound.value))
    }
}
