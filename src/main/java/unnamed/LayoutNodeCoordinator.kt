/*
 * Acts as the innermost coordinator of a layout node, measuring, placing, hit-testing and drawing
 * the node's children rather than a modifier. Measuring first resets each child's usage by its
 * parent, refreshes the cached list of child pass delegates when it is flagged dirty, and then
 * hands that list to the node's measure policy. The optional LookaheadDelegateImpl repeats the
 * same flow for the lookahead pass, using lookahead pass delegates and lookahead flags.
 * Alignment-line queries go to that delegate whenever it exists. Drawing and hit testing both walk
 * the sorted children, with hit testing going from last to first.
 */
package unnamed

import androidx.compose.ui.Modifier

class LayoutNodeCoordinator(layoutNode: LayoutNode) : NodeCoordinator(
    layoutNode
) {
    /**
     * Own modifier node of this coordinator, returned by ownNode(). The init block below links it
     * back to this coordinator.
     */
    val elementNode: ElementNode = ElementNode()

    init {
        elementNode.coordinator = this
    }

    /**
     * Created eagerly only when the node already has a lookahead root; otherwise it stays null
     * until ensureLookaheadDelegateCreated builds it on demand.
     */
    var lookaheadDelegate: LookaheadDelegate? =
        if (layoutNode.lookaheadRoot != null) LookaheadDelegateImpl(this) else null

    override fun ensureLookaheadDelegateCreated() {
        if (lookaheadDelegate == null) {
            lookaheadDelegate = LookaheadDelegateImpl(this)
        }
    }

    override fun currentLookaheadDelegate(): LookaheadDelegate? = lookaheadDelegate

    override fun measure(
        constraints: Long
    ): Placeable {
        setMeasurementConstraints(constraints)
        val wrapped = layoutNode

        val elements = wrapped.children()
        // Resets every child's measuredByParent to NotUsed before the policy runs, so any other
        // value it holds afterwards comes from this pass.
        elements.run {
            var i = 0
            val content = content
            val size = size
            while (i < size) {
                val elementAt = content[i] as LayoutNode
                val passDelegate = elementAt.layoutDelegate.measurePassDelegate
                passDelegate.measuredByParent = LayoutNode.UsageState.NotUsed
                i++
            }
        }

        val measurePolicy = wrapped.measurePolicy

        val passDelegate: LayoutNodeLayoutDelegate.LayoutNodePlacementScope = wrapped.layoutDelegate.measurePassDelegate
        val layoutDelegate: LayoutNodeLayoutDelegate = passDelegate.outerDelegate
        // The children are updated before the dirty check, so the delegate list below is rebuilt
        // from the current child list.
        layoutDelegate.layoutNode.updateChildren()
        val dirty = passDelegate.childDelegatesDirty
        val childDelegates = passDelegate.childDelegates
        // Rebuilds the cached delegate list in place only when it is flagged dirty: existing slots
        // are overwritten, extra children are appended, and the tail beyond the child count is
        // trimmed. For example, 5 cached delegates and 3 children overwrite slots 0 to 2 and then
        // remove 3 to 4. With 2 cached delegates and 3 children, slots 0 to 1 are overwritten and
        // one delegate is appended.
        if (dirty) {
            val children = layoutDelegate.layoutNode.children()
            children.run {
                var i = 0
                val content = content
                val size = size
                while (i < size) {
                    val node = content[i] as LayoutNode
                    if (childDelegates.size <= i) {
                        childDelegates.add(node.layoutDelegate.measurePassDelegate)
                    } else {
                        childDelegates.content[i] = node.layoutDelegate.measurePassDelegate
                    }
                    i++
                }
            }
            // Removes leftovers from a longer previous child list; when the two counts match, the
            // range is empty and nothing is removed.
            childDelegates.removeRange(
                (layoutDelegate.layoutNode.children().asList() as MutableVector.MutableVectorList<*>).vector.size,
                childDelegates.size
            )
            passDelegate.childDelegatesDirty = false
        }

        val measurables = childDelegates.asList()
        // The policy receives the child pass delegates as its measurables, and its result is
        // stored before onMeasured runs. The coordinator itself is returned as the Placeable.
        val result = measurePolicy.measureChildren(this, measurables, constraints)
        setMeasureResult(result)
        onMeasured()
        return this
    }

    override fun hitTestChild(
        hitTestSource: NodeCoordinator.HitTestSource,
        pointerPosition: Long,
        hitTestResult: HitTestResult,
        isTouchEvent: Boolean,
        isInLayer: Boolean
    ) {

        val wrapped = layoutNode
        var inLayer = isInLayer
        // Decides whether any child is tested: the source must allow it, and the pointer must lie
        // inside the bounds or, for touch only, at a finite distance within the minimum touch
        // target. A touch hit that is found only through that expanded target clears inLayer for
        // the child tests.
        val canHit = if (!hitTestSource.shouldHitTestChildren(wrapped)) {
            false
        } else if (isPointerInBounds(pointerPosition)) {
            true
        } else if (isTouchEvent) {
            val distance = distanceInMinimumTouchTarget(pointerPosition, minimumTouchTargetSize())
            if (!distance.isInfinite() && !distance.isNaN()) {
                inLayer = false
                true
            } else {
                false
            }
        } else {
            false
        }
        if (canHit) {
            // Saves the hit depth so it can be restored after the loop, which may rewind it while
            // walking the children.
            val accessor3 = hitTestResult.hitDepth
            val group = wrapped.sortedChildren()
            val a1 = group.content
            // Walks the sorted children from last to first, so the last child in the sorted order
            // is tested first; children that are not placed are skipped.
            childLoop@ for (i in group.size - 1 downTo 0) {
                val element = a1[i] as LayoutNode
                if (element.isPlaced()) {
                    hitTestSource.childHitTest(
                        element,
                        pointerPosition,
                        hitTestResult,
                        isTouchEvent,
                        inLayer
                    )
                    // High 32 bits hold the hit distance as float bits, low bits a flag
                    val bestDistance = hitTestResult.bestHitDistance()
                    // When this test fails, the loop simply moves on to the next lower child.
                    if (Float.fromBits((bestDistance shr 32).toInt()) < 0f && (bestDistance and 0xffffffffL).toInt() != 0) {
                        // A child was hit: siblings are only tested further when one of its
                        // pointer input nodes shares input with them
                        val head = element.nodeChain.outerCoordinator.headNode(NodeKinds.includeSelfInTraversal(16))
                            ?: break
                        var node = head.node
                        check(node.isAttached) { "visitLocalDescendants called on an unattached node" }
                        // The modifier chain is searched only when the 0x10 bit appears in the
                        // head's aggregate child kinds; otherwise control falls straight to the
                        // break below.
                        if ((node.aggregateChildKindSet and 0x10) != 0) {
                            while (true) {
                                // Steps down the modifier chain one child at a time, starting
                                // below the head, until the chain ends.
                                node = node.child ?: break
                                if ((node.kindSet and 0x10) != 0) {
                                    var current: Modifier.Node? = node
                                    var stack: MutableVector<Modifier.Node>? = null
                                    // Depth-first search over this node and its delegates. A
                                    // delegating node with exactly one matching delegate continues
                                    // with that delegate directly, while two or more matching
                                    // delegates are pushed onto a lazily created stack and popped
                                    // one by one.
                                    while (current != null) {
                                        if (current is PointerInputNode) {
                                            if (current.sharesPointerInputWithSiblings()) {
                                                // Rewinding the depth to the last recorded hit lets
                                                // the next sibling be hit-tested at the same level,
                                                // and the labeled continue resumes the loop with
                                                // that sibling.
                                                hitTestResult.hitDepth = hitTestResult.hitCount - 1
                                                continue@childLoop
                                            }
                                        } else if ((current.kindSet and 0x10) != 0 && current is DelegatingNode) {
                                            var delegate = current.delegate
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.kindSet and 0x10) != 0) {
                                                    count++
                                                    if (count == 1) {
                                                        current = delegate
                                                    } else {
                                                        if (stack == null) {
                                                            stack = MutableVector(arrayOfNulls<Modifier.Node>(16))
                                                        }
                                                        if (current != null) {
                                                            stack.add(current)
                                                            current = null
                                                        }
                                                        stack.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        current = NodeTraversal.pop(stack)
                                    }
                                }
                            }
                        }
                        // No pointer input node shared input with siblings, so the first hit child
                        // ends the search and lower siblings are not tested.
                        break
                    }
                }
            }
            // Restores the depth saved before the loop, undoing any rewind made for siblings that
            // share input.
            hitTestResult.hitDepth = accessor3
        }
    }

    override fun placeAt(
        position: Long,
        zIndex: Float,
        layerBlock: ((Density) -> Unit)?
    ) {
        placeSelf(
            position,
            zIndex,
            layerBlock
        )
        // During shallow placement, only placeSelf runs; onPlaced and the pass delegate's placed
        // notification are skipped.
        if (isShallowPlacing) {
            return
        }
        onPlaced()
        layoutNode.layoutDelegate.measurePassDelegate.notifyPlaced()
    }

    override fun calculateAlignmentLine(
        alignmentLine: AlignmentLine
    ): Int {
        val calculatedAlignment: Int
        val lookaheadDelegate = lookaheadDelegate
        // When a lookahead delegate exists, the query is answered by its lookahead alignment lines
        // instead of the main pass.
        if (lookaheadDelegate != null) {
            calculatedAlignment = lookaheadDelegate.calculateAlignmentLine(
                alignmentLine
            )
            return calculatedAlignment
        } else {
            val lpd = layoutNode.layoutDelegate.measurePassDelegate

            val layoutDelegate = lpd.outerDelegate

            val layoutState = layoutDelegate.layoutState
            // If the query arrives while the node is still measuring, the lines are marked as used
            // during parent measurement and, if they are dirty, a layout is flagged as pending for
            // alignment. Otherwise the use is recorded as happening during parent layout.
            if (layoutState == LayoutNode.MeasureState.Measuring) {
                lpd.alignmentLines.usedDuringParentMeasurement = true
                if (lpd.alignmentLines.dirty) {
                    layoutDelegate.layoutPending = true
                    layoutDelegate.layoutPendingForAlignment = true
                }
            } else {
                lpd.alignmentLines.usedDuringParentLayout = true
            }

            // Children are laid out with the placing-for-alignment flag set so that the alignment
            // map is refreshed; the flag is cleared right after.
            lpd.innerCoordinator()
                .isPlacingForAlignment = true
            lpd.layoutChildren()
            lpd.innerCoordinator()
                .isPlacingForAlignment = false
            val map = lpd.alignmentLines.alignmentLineMap
            var i: Int? = map.get(alignmentLine)
            // An alignment line missing from the map comes back as Int.MIN_VALUE.
            if (i == null) {
                i = Int.MIN_VALUE
            }
            return i

        }
    }

    override fun ownNode(): Modifier.Node = this.elementNode

    companion object {
        /**
         * Shared paint used to outline layout bounds, with a stroke width of 1 in the bounds
         * color.
         */
        @JvmField
        val layoutBoundsPaint: Paint3 =
            PaintFactory.newPaint()
            .apply {
                setColor(Color.boundsColor)
                nativePaint.strokeWidth = 1f
                setStyle(1)
            }
    }

    override fun performDraw(canvas: Canvas2) {
        val layoutNode = layoutNode
        val layoutNodeEntity = layoutNode
        // Snapshot whose showLayoutBounds flag decides whether the bounds outline is drawn after
        // the children.
        val previousTransfo: LayoutNodeDrawScopeSnapshot =
            ByteBufferEncoder.requireOwner(layoutNodeEntity)
        // Children are drawn in sorted order, skipping unplaced ones, so later entries are drawn
        // over earlier ones.
        val layoutNodes: MutableVector<LayoutNode> = layoutNodeEntity.sortedChildren()
        layoutNodes.run {
            var i = 0
            val content = content
            val size = size
            while (i < size) {
                val element = content[i] as LayoutNode
                if (element.isPlaced()) {
                    element.draw(canvas)
                }
                i++
            }
        }
        if (previousTransfo.showLayoutBounds) {
            drawBorder(
                canvas,
                layoutBoundsPaint
            )
        }
    }

    /**
     * Lookahead counterpart of the measure, placement and alignment logic. It reads lookahead pass
     * delegates, which must be present, because each !! throws otherwise.
     */
    inner class LookaheadDelegateImpl(coordinator: NodeCoordinator) : LookaheadDelegate(coordinator) {

        override fun measure(constraints: Long): Placeable {
            setMeasurementConstraints(constraints)

            val nodeCoordinator = this.coordinator

            val elements = nodeCoordinator.layoutNode.children()
            elements.run {
                var i = 0
                val content = content
                val size = size
                while (i < size) {
                    val elementAt = content[i] as LayoutNode
                    val lpd = elementAt.layoutDelegate.lookaheadPassDelegate
                    // Every child must already have a lookahead pass delegate; a missing one
                    // throws a NullPointerException here.
                    lpd!!.lookaheadMeasuredByParent =
                        LayoutNode.UsageState.NotUsed
                    i++
                }
            }

            val lp = nodeCoordinator.layoutNode
            val measurePolicy = lp.measurePolicy

            val nCoo = lp.layoutDelegate.lookaheadPassDelegate!!

            val layoutDelegate = nCoo.outerDelegate
            layoutDelegate.layoutNode.children().asList()

            val dirty = nCoo.lookaheadChildDelegatesDirty
            val childDelegates = nCoo.lookaheadChildDelegates
            // Same in-place rebuild as in the main pass: existing slots are overwritten, extra
            // children are appended, and the tail is then trimmed to the child count.
            if (dirty) {
                val content = layoutDelegate.layoutNode.children()
                val size = content.size
                for (i in 0 until size) {
                    val cNode = content.content[i] as LayoutNode

                    if (childDelegates.size <= i) {
                        val childDelegate = cNode.layoutDelegate.lookaheadPassDelegate!!
                        childDelegates.add(childDelegate)
                    } else {
                        val childDelegate = cNode.layoutDelegate.lookaheadPassDelegate!!
                        childDelegates.content[i] = childDelegate
                    }
                }

                childDelegates.removeRange(
                    (layoutDelegate.layoutNode.children().asList() as MutableVector.MutableVectorList<*>).vector.size,
                    childDelegates.size
                )
                nCoo.lookaheadChildDelegatesDirty = false
            }


            val measurables = childDelegates.asList()
            val result = measurePolicy.measureChildren(
                this,
                measurables,
                constraints
            )
            // The policy result is applied as the lookahead measure result rather than through
            // setMeasureResult.
            applyLookaheadMeasureResult(
                result
            )
            return this
        }

        /**
         * Placing children in the lookahead pass only notifies this node's lookahead pass delegate
         * that it was placed.
         */
        override fun placeChildren() {
            val passDelegate = coordinator.layoutNode.layoutDelegate.lookaheadPassDelegate!!
            passDelegate.notifyLookaheadPlaced()
        }

        override fun calculateAlignmentLine(alignmentLine: AlignmentLine): Int {
            val nLoo = coordinator.layoutNode.layoutDelegate.lookaheadPassDelegate!!


            val layoutDelegate = nLoo.outerDelegate

            val layoutState = layoutDelegate.layoutState
            // Mirrors the main pass, but checks the lookahead measuring state and sets the
            // lookahead pending flags instead.
            if (layoutState == LayoutNode.MeasureState.LookaheadMeasuring) {
                nLoo.lookaheadAlignmentLines.usedDuringParentMeasurement = true
                if (nLoo.lookaheadAlignmentLines.dirty) {
                    layoutDelegate.lookaheadLayoutPending = true
                    layoutDelegate.lookaheadLayoutPendingForAlignment = true
                }
            } else {
                nLoo.lookaheadAlignmentLines.usedDuringParentLayout = true
            }

            // The placing-for-alignment flag is set, and later cleared, only when the inner
            // coordinator has a lookahead delegate.
            val delegate = nLoo.lookaheadInnerCoordinator().lookaheadDelegate
            if (delegate != null) {
                delegate.isPlacingForAlignment = true
            }

            nLoo.layoutLookaheadChildren()

            val placedDelegate = nLoo.lookaheadInnerCoordinator().lookaheadDelegate
            if (placedDelegate != null) {
                placedDelegate.isPlacingForAlignment = false
            }

            val p = nLoo.lookaheadAlignmentLines.alignmentLineMap
            val o2 = p.get(alignmentLine)
            val integer = o2 ?: Int.MIN_VALUE

            // Caches the returned value, including the Int.MIN_VALUE fallback, in
            // cachedAlignmentLines; the main-pass version above writes no such cache.
            cachedAlignmentLines.put(alignmentLine, integer)

            return integer
        }
    }
}
