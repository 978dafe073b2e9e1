package com.alvelor.finedine.executors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withTimeout

/**
 * Executes a list of jobs in parallel using Kotlin coroutines. Each job runs with its own timeout.
 * A job that times out is reported through onTimeout, a job that throws through onFailure; the
 * value returned by either callback replaces the job's result. onCompletion is then invoked once
 * per job with its index and result.
 *
 * @param jobs List of suspend lambdas to execute
 * @param onTimeout Called when a job times out, returns the result to use for that job
 * @param onFailure Called when a job fails (with exception), returns the result to use for that job
 * @param onCompletion Called for each job once it has finished, failed or timed out
 * @param timeout The timeout duration in milliseconds for each job
 * @param invokeDispatcher Coroutine dispatcher the jobs are run on
 */
class ParallelJobExecutor {
    suspend fun <OUTPUT> execute(
        jobs: List<suspend () -> OUTPUT>,
        onTimeout: (Int) -> OUTPUT,
        onFailure: (Int, Throwable) -> OUTPUT,
        onCompletion: suspend (Int, OUTPUT) -> Unit,
        timeout: Long,
        invokeDispatcher: CoroutineDispatcher = Dispatchers.Default
    ) {
        // supervisorScope keeps one failing or timed-out job from cancelling its siblings; execute
        // returns only after every async and every launch below has finished.
        supervisorScope {
            val listenJobs = jobs.map { job ->
                async(invokeDispatcher) {
                    // The timeout is per job, counted from when it starts on invokeDispatcher, not
                    // from the call to execute.
                    withTimeout(timeout) { job() }
                }
            }
            // Results are collected concurrently, so onCompletion may run in any order, not by
            // index.
            listenJobs.forEachIndexed { index, job ->
                launch {
                    val result = try {
                        job.await()
                    } catch (e: TimeoutCancellationException) {
                        onTimeout(index)
                    } catch (e: Exception) {
                        onFailure(index, e)
                    }
                    // Not called if onTimeout or onFailure throws.
                    onCompletion(index, result)
                }
            }
        }
    }
}
