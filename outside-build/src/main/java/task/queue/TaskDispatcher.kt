/*
 * Runs queued tasks on a dispatcher. It keeps a use count that triggers shutdown once a shutdown
 * has been requested. Tasks go into a lazily created b_2 that acts as a ring buffer: a is the head
 * index, b the tail index, c the backing array. enqueue pushes at the tail, and processNextTask
 * pops at the head and runs the task.
 */
package task.queue

import r0.b_2

abstract class TaskDispatcher : BaseDispatcher() {

    var shutdownRequested: Boolean = false
    var useCount: Long = 0L
    var queue: b_2? = null

    fun decrementUseCount() {
        // Each call subtracts 2^32. Once the total reaches zero or below, shutdown runs only if
        // shutdownRequested is set.
        useCount -= 4294967296L
        if (useCount <= 0L) {
            if (shutdownRequested) shutdown()
        }
    }

    fun enqueue(task: QueuedTask) {
        val taskQueue = queue ?: b_2().also { queue = it }

        taskQueue.apply {
            val elements = this.c as Array<Any?>
            val head = this.a
            val tail = this.b

            elements[tail] = task
            // Wrapping uses a bit mask, which works only while the array length is a power of two;
            // doubling the array keeps that true.
            val newTail = (elements.size - 1) and (tail + 1)
            this.b = newTail

            // When the tail meets the head, the buffer is full and doubles. For example, with
            // length 4 and head 2, slots 2..3 are copied to 0..1, slots 0..1 to 2..3, head becomes
            // 0 and tail becomes 4.
            if (newTail == head) {
                val size = elements.size
                val newSize = size shl 1
                val newElements = arrayOfNulls<Any>(newSize)

                elements.copyInto(newElements, 0, head, size)
                val leftSize = (this.c as Array<Any?>).size - this.a
                (this.c as Array<Any?>).copyInto(newElements, leftSize, 0, this.a)

                this.c = newElements
                this.a = 0
                this.b = size
            }
        }
    }

    fun processNextTask(): Boolean {
        val taskQueue = queue ?: return false
        val nextTaskObj = taskQueue.run {
            val head = this.a
            // Equal head and tail means the queue is empty.
            if (head == this.b) {
                null
            } else {
                val elements = this.c as Array<Any?>
                val removed = elements[head]
                // The slot is cleared so the array does not keep the task alive after it is
                // dequeued.
                elements[head] = null
                this.a = (head + 1) and (elements.size - 1)

                removed as Any
            }
        }
        val nextTask = nextTaskObj as QueuedTask?
        if (nextTask != null) {
            nextTask.run()
            return true
        }

        return false
    }

    abstract fun getThread(): Thread

    abstract fun shutdown()
}
