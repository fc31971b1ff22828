package unnamed

/** The owner of a task that has nothing to do when the task runs. */
class NoOpTaskOwner
