@file:JvmName("CancelIfActiveJob")

package com.alvelor.finedine.helpers

import kotlinx.coroutines.Job

/** The same as job.cancelIfActive(), in call form. */
fun cancelIfActive(job: Job?) = job.cancelIfActive()
