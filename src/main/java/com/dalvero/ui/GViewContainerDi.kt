/*
 * Container that shows viewCount items and binds each item's data and index through a replaceable
 * adapter; nilAdapter binds nothing.
 */
package com.dalvero.ui

interface GViewContainerDi<D>{
    fun interface ContainerDiAdapter<D> {
        fun bind(data: D, index: Int)
    }
    var viewCount: Int
    var adapter: ContainerDiAdapter<D>
    companion object {
         fun <D> nilAdapter(): ContainerDiAdapter<D> {
             return ContainerDiAdapter<D> { _, _ -> }
         }
    }
}
