package app.module

/** Action that makes the loader's graph dispatch to the root node's handlers. */
class DispatchRootAction(
    private val owner: ModuleLoader
) : () -> Unit {
    /**
     * Implements () -> Unit, so it can be passed wherever a no-argument callback is expected.
     */
    override operator fun invoke() {
        run { owner.graph.dispatch() }
    }
}
