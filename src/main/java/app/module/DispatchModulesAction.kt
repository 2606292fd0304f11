package app.module

import app.modules.Module

/** Action that registers the given modules with the loader. */
class DispatchModulesAction(
    private val owner: ModuleLoader,
    private val modules: List<Module>
) : () -> Unit {
    /**
     * The module list is fixed at construction, so each call registers that same list again.
     */
    override operator fun invoke() {
        owner.registerModules(modules)
    }
}
