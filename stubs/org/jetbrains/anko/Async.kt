// Stand-in for Anko's doAsync (Anko is not served here): runs the task on a background thread.
package org.jetbrains.anko

fun <T> T.doAsync(task: T.() -> Unit) {
    // Starts a new thread per call and returns no Future, unlike Anko, which runs tasks on a
    // shared executor.
    Thread { task() }.start()
}
