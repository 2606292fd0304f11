/*
 * Owns a ModuleRegistry, a concurrent String-keyed map of ModuleNode entries and a root node built
 * against this graph. dispatch sends each handler of the root's owner a DispatchEvent that carries
 * the root's payload and the root itself.
 */
package app.module

import app.core.DispatchEvent
import app.core.ModuleRegistry
import app.node.ModuleNode
import java.util.concurrent.ConcurrentHashMap

class ModuleGraph {

    internal val dispatchToChildren = ModuleRegistry()

    private val nodes = ConcurrentHashMap<String, ModuleNode>()

    internal val rootNode = ModuleNode("-Root-", isRoot = true, graph = this)

    fun dispatch() {
        if (rootNode.isRoot) {
            rootNode.owner.handlers.forEach {
                it.dispatch(DispatchEvent(rootNode.payload, rootNode))
            }
        }
    }
}
