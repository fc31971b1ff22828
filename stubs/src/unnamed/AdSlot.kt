// Stand-in for the ad SDK's ad slot (the placements one slot serves); not available.
package unnamed

class AdSlot(@JvmField val placements: List<String>)
