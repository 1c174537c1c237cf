package immutable.trie

import util.Bits
import java.util.NoSuchElementException

class TrieIterator<out T>(
    rootNode: Array<Any?>,
    startIndex: Int,
    endIndex: Int,
    var height: Int
) : TrieNodeBase(startIndex, endIndex) {

    var path: Array<Any?> = arrayOfNulls(height)

    var reachedEnd =
        startIndex == endIndex                                // positioned past the last element

    // Fills the path from the given level down to the leaf holding the index
    fun fillPath(elementIndex: Int, startLevel: Int) {
        // Bit shift of the segment for level startLevel, five bits per level; with height 3,
        // starting at level 1 uses shifts 10, then 5.
        var shift = (height - startLevel) * 5
        var i = startLevel
        while (i < height) {
            path[i] = (path[i - 1] as Array<Any?>)[Bits.indexSegment(elementIndex, shift)]
            shift -= 5
            i++
        }
    }

    // Refills the path below the levels whose index segment equals wrappedSegment
    fun alignPath(wrappedSegment: Int) {
        var shift = 0
        // Counts the low segments that wrapped: 0 after a step forward, 31 after a step back; only
        // the levels above them keep their nodes.
        while (Bits.indexSegment(index, shift) == wrappedSegment) {
            shift += 5
        }
        if (shift > 0) {
            val heightAbove = height - 1 - (shift / 5)
            fillPath(index, heightAbove + 1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun currentElement(): T = (path[height - 1] as Array<Any?>)[index and 0x1f] as T

    /**
     * When starting at the end, the path is filled for index - 1, the state next() leaves.
     */
    init {
        path[0] = rootNode

        // Fill the path to the current element, or to the last one when starting at the end
        fillPath(index - (if (reachedEnd) 1 else 0), 1)
    }


    override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }

        val elem: T = currentElement()
        this.index += 1

        // At the end the path is left on the last element, which previous() then reads without
        // realigning.
        if (this.index == this.end) {
            reachedEnd = true
        } else {
            this.alignPath(0)
        }

        return elem
    }

    override fun previous(): T {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }

        index -= 1

        if (reachedEnd) {
            reachedEnd = false
            return currentElement()
        } else {
            alignPath(31)
            return currentElement()
        }
    }
}
