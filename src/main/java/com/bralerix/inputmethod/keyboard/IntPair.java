/*
 * A mutable pair of two public ints, compared by identity.
 */
package com.bralerix.inputmethod.keyboard;

final class IntPair
{
    public int first;
    public int second;
    
    public IntPair(int i, int j)
    {
        first = i;
        second = j;
    }
}
