/*
 * Holds a single ModuleGraph and feeds modules into it.
 */
package app.module

import app.handler.DefaultErrorHandler
import app.handler.ErrorHandler
import app.modules.Module

class ModuleLoader {
    internal val graph = ModuleGraph()
    /**
     * First adds every handler of every module to the root node's owner. A second pass then
     * registers each module with the graph's registry, so all handlers are attached before any
     * module is registered.
     */
    internal fun registerModules(modules: Iterable<Module>) = graph.run {
        val parent = rootNode
        modules.forEach { childHandlers ->
            childHandlers.handlers.forEach { handler ->
                parent.owner.add(handler)
            }
        }
        modules.forEach {
            dispatchToChildren.register(it)
        }
    }

    companion object {
        val instance: ModuleLoader? = null
        var defaultHandler: ErrorHandler = DefaultErrorHandler()
    }
}
