/*
 * Draws integers from the inclusive range a..b without repeats. Each draw takes a random index
 * below size, swaps that value to the end of the live part and shrinks size, returning -1 once
 * every value is drawn; Reset makes all values drawable again.
 */
package com.brivetia.snaak.crush.guessGame.utils;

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

		index = (int) (this.size * Math.random());

		num = this.number[index];
		this.number[index] = this.number[this.size-1];
		this.number[this.size-1] = num;
		this.size--;

		return num;
	}
}
