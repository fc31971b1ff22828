/*
 * An empty ModuleMarker implementation with an empty companion object.
 */
package unnamed

class ModuleHolder : ModuleMarker {
    companion object
}
