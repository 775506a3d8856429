/*
 * Hands out each integer of the inclusive range a..b once in random order, returning -1 when none
 * remain; Reset restores all values without refilling the array.
 */
package com.brivetia.snaak.crush.utils;

public class NoRepeatRandom {
    private int N;
    private int[] number=null;
    private int size=0;

    public NoRepeatRandom(int a, int b) {
        N = b - a + 1;
        number = new int[N];

        for (int i = 0; i < N; i++) {
            number[i] = a;
            a++;
        }

        this.size = N;
    }

    public void Reset() {
        this.size = N;
    }

    public int getRandom() {
        int index;
        int num;

        if (this.size <= 0)
            return -1;

        // With size 4 and Math.random() at 0.6, the index is 2; that value moves into slot 3 and
        // size becomes 3, so it is skipped until Reset.
        index = (int) (this.size * Math.random());

        num = this.number[index];
        this.number[index] = this.number[this.size-1];
        this.number[this.size-1] = num;
        this.size--;

        return num;
    }
}
