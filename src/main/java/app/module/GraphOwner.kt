package app.module

/** Marks classes which maintain their own [ModuleGraph] */
interface GraphOwner {

    /** [ModuleGraph] which is maintained by an implementation of this interface. */
    val graph: ModuleGraph
}
