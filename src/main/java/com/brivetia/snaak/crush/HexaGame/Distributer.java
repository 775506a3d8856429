/*
 * Enumerates paths over a board of hexagonal cells and tests whether words laid along such paths
 * can be read in more than one way. Cells are numbered in rows of seven: index % 7 is the column,
 * ±7 stays in the same column, and even and odd columns reach diagonally into the next and
 * previous row, as isNeighbor computes. The getTracks methods build every simple path of a fixed
 * length through empty cells using getNeighbors. checkTheBoard, isSatisfyTrack and isSatisfyTrack2
 * compare the letters now shown on the cells with placed tracks, given as index lists whose first
 * entry is the start cell. A cell counts as empty when its text is the empty string; checkTheBoard
 * also reads MainActivity.worded and appends to MainActivity.otherPosition.
 */
package com.brivetia.snaak.crush.HexaGame;

import java.util.ArrayList;

public class Distributer {
    /**
     * Scratch list that isSatisfyTrack and isSatisfyTrack2 overwrite on each step of their loops
     * with the cells that could stand in for the current letter. After either method returns it
     * still holds the last step's result, and being static it is one list for every call and
     * thread.
     */
    private static ArrayList<CustomTextViewFontMedium> theHexaMightMakeInterference;

    ArrayList<ArrayList<Integer>> mainTracks = new ArrayList<ArrayList<Integer>>();
    ArrayList<ArrayList<Integer>> helpTracks = new ArrayList<ArrayList<Integer>>();

    /**
     * Returns every simple path of ten cells that starts at hexa and moves from cell to bordering
     * cell, each later cell being empty, as lists of getIndex values in visiting order. It is a
     * fixed ten-level depth-first search: at each level the empty neighbours of the newest cell
     * are fetched afresh, the cells already on the path are struck out, and each remaining cell is
     * tried in the order arrayOfCustoms lists them. A cell has at most six neighbours and the
     * predecessor is always struck out, so there are at most 6 × 5^8 = 2,343,750 entries.
     */
    public static ArrayList<ArrayList<Integer>> getTracks_10(CustomTextViewFontMedium hexa,
                                                             ArrayList<CustomTextViewFontMedium> arrayOfCustoms) {
        ArrayList<ArrayList<Integer>> tracks = new ArrayList<ArrayList<Integer>>();
        // Only the first step may leave a filled cell: getNeighbors tests the neighbours' text,
        // not the start's, so hexa itself may show a letter. If hexa has no empty neighbour, the
        // result is an empty list.
        ArrayList<CustomTextViewFontMedium> target = getNeighbors(hexa , arrayOfCustoms);

        if (target.size()!=0){
            for (CustomTextViewFontMedium hexa2 : target){
                ArrayList<CustomTextViewFontMedium> target2 = getNeighbors( hexa2 , arrayOfCustoms);
                // getNeighbors builds a new list on every call, so removing from it leaves
                // arrayOfCustoms untouched. remove(Object) drops the first element equal to hexa,
                // and hexa is only present when it is itself empty.
                target2.remove(hexa);

                if (target2.size()!=0){
                    for (CustomTextViewFontMedium hexa3 : target2){

                        ArrayList<CustomTextViewFontMedium> target3 = getNeighbors( hexa3 , arrayOfCustoms);
                        target3.remove(hexa2);
                        // Striking out every earlier cell, not just the predecessor, keeps the
                        // path simple: with path 9, 10, 17, cell 17 borders both 10 and 9, so
                        // without this removal the path could step back onto its start.
                        target3.remove(hexa);

                        if (target3.size()!=0){
                            for (CustomTextViewFontMedium hexa4 : target3){

                                ArrayList<CustomTextViewFontMedium> target4 = getNeighbors( hexa4 , arrayOfCustoms);
                                target4.remove(hexa3);
                                target4.remove(hexa2);
                                target4.remove(hexa);

                                if (target4.size()!=0){
                                    for (CustomTextViewFontMedium hexa5 : target4){

                                        ArrayList<CustomTextViewFontMedium> target5 = getNeighbors( hexa5 , arrayOfCustoms);
                                        target5.remove(hexa4);
                                        target5.remove(hexa3);
                                        target5.remove(hexa2);
                                        target5.remove(hexa);

                                        if (target5.size()!=0){
                                            for (CustomTextViewFontMedium hexa6 : target5){

                                                ArrayList<CustomTextViewFontMedium> target6 = getNeighbors( hexa6 , arrayOfCustoms);
                                                target6.remove(hexa5);
                                                target6.remove(hexa4);
                                                target6.remove(hexa3);
                                                target6.remove(hexa2);
                                                target6.remove(hexa);

                                                if (target6.size()!=0){
                                                    for (CustomTextViewFontMedium hexa7 : target6){

                                                        ArrayList<CustomTextViewFontMedium> target7 = getNeighbors( hexa7 , arrayOfCustoms);
                                                        target7.remove(hexa6);
                                                        target7.remove(hexa5);
                                                        target7.remove(hexa4);
                                                        target7.remove(hexa3);
                                                        target7.remove(hexa2);
                                                        target7.remove(hexa);

                                                        if (target7.size()!=0){
                                                            for (CustomTextViewFontMedium hexa8 : target7){

                                                                ArrayList<CustomTextViewFontMedium> target8 = getNeighbors( hexa8 , arrayOfCustoms);
                                                                target8.remove(hexa7);
                                                                target8.remove(hexa6);
                                                                target8.remove(hexa5);
                                                                target8.remove(hexa4);
                                                                target8.remove(hexa3);
                                                                target8.remove(hexa2);
                                                                target8.remove(hexa);

                                                                if (target8.size()!=0){
                                                                    for (CustomTextViewFontMedium hexa9 : target8){

                                                                        ArrayList<CustomTextViewFontMedium> target9 = getNeighbors( hexa9 , arrayOfCustoms);
                                                                        target9.remove(hexa8);
                                                                        target9.remove(hexa7);
                                                                        target9.remove(hexa6);
                                                                        target9.remove(hexa5);
                                                                        target9.remove(hexa4);
                                                                        target9.remove(hexa3);
                                                                        target9.remove(hexa2);
                                                                        target9.remove(hexa);

                                                                        if (target9.size()!=0){
                                                                            for (CustomTextViewFontMedium hexa10 : target9){

                                                                                // Innermost level: the ten cells are pairwise
                                                                                // distinct and each borders the next, so their
                                                                                // indices are recorded in visiting order, for
                                                                                // example 9, 10, 17 and so on.
                                                                                ArrayList<Integer> innerTarget = new ArrayList<Integer>();
                                                                                innerTarget.add(hexa.getIndex());
                                                                                innerTarget.add(hexa2.getIndex());
                                                                                innerTarget.add(hexa3.getIndex());
                                                                                innerTarget.add(hexa4.getIndex());
                                                                                innerTarget.add(hexa5.getIndex());
                                                                                innerTarget.add(hexa6.getIndex());
                                                                                innerTarget.add(hexa7.getIndex());
                                                                                innerTarget.add(hexa8.getIndex());
                                                                                innerTarget.add(hexa9.getIndex());
                                                                                innerTarget.add(hexa10.getIndex());
                                                                                // A new list is made for each path, so a caller can
                                                                                // change one entry without affecting the others.
                                                                                tracks.add(innerTarget);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }

                                }
                            }

                        }
                    }

                }
            }
        }
        // Entries follow depth-first order: every path through the first empty neighbour of hexa
        // comes before any path through the second.
        return tracks;
    }

    /**
     * Same walk as getTracks_10 but stopping one level earlier, so each entry holds nine indices
     * in visiting order and there are at most 6 × 5^7 = 468,750 entries. A branch whose newest
     * cell has no unused empty neighbour adds nothing, so a start inside a small empty pocket
     * yields fewer paths or none.
     */
    public static ArrayList<ArrayList<Integer>> getTracks_9(CustomTextViewFontMedium hexa,
                                                            ArrayList<CustomTextViewFontMedium> arrayOfCustoms) {
        ArrayList<ArrayList<Integer>> tracks = new ArrayList<ArrayList<Integer>>();
        ArrayList<CustomTextViewFontMedium> target = getNeighbors(hexa , arrayOfCustoms);

        if (target.size()!=0){
            for (CustomTextViewFontMedium hexa2 : target){
                ArrayList<CustomTextViewFontMedium> target2 = getNeighbors( hexa2 , arrayOfCustoms);
                target2.remove(hexa);

                if (target2.size()!=0){
                    for (CustomTextViewFontMedium hexa3 : target2){

                        ArrayList<CustomTextViewFontMedium> target3 = getNeighbors( hexa3 , arrayOfCustoms);
                        target3.remove(hexa2);
                        target3.remove(hexa);

                        if (target3.size()!=0){
                            for (CustomTextViewFontMedium hexa4 : target3){

                                ArrayList<CustomTextViewFontMedium> target4 = getNeighbors( hexa4 , arrayOfCustoms);
                                target4.remove(hexa3);
                                target4.remove(hexa2);
                                target4.remove(hexa);

                                if (target4.size()!=0){
                                    for (CustomTextViewFontMedium hexa5 : target4){

                                        ArrayList<CustomTextViewFontMedium> target5 = getNeighbors( hexa5 , arrayOfCustoms);
                                        target5.remove(hexa4);
                                        target5.remove(hexa3);
                                        target5.remove(hexa2);
                                        target5.remove(hexa);

                                        if (target5.size()!=0){
                                            for (CustomTextViewFontMedium hexa6 : target5){

                                                ArrayList<CustomTextViewFontMedium> target6 = getNeighbors( hexa6 , arrayOfCustoms);
                                                target6.remove(hexa5);
                                                target6.remove(hexa4);
                                                target6.remove(hexa3);
                                                target6.remove(hexa2);
                                                target6.remove(hexa);

                                                if (target6.size()!=0){
                                                    for (CustomTextViewFontMedium hexa7 : target6){

                                                        ArrayList<CustomTextViewFontMedium> target7 = getNeighbors( hexa7 , arrayOfCustoms);
                                                        target7.remove(hexa6);
                                                        target7.remove(hexa5);
                                                        target7.remove(hexa4);
                                                        target7.remove(hexa3);
                                                        target7.remove(hexa2);
                                                        target7.remove(hexa);

                                                        if (target7.size()!=0){
                                                            for (CustomTextViewFontMedium hexa8 : target7){

                                                                ArrayList<CustomTextViewFontMedium> target8 = getNeighbors( hexa8 , arrayOfCustoms);
                                                                target8.remove(hexa7);
                                                                target8.remove(hexa6);
                                                                target8.remove(hexa5);
                                                                target8.remove(hexa4);
                                                                target8.remove(hexa3);
                                                                target8.remove(hexa2);
                                                                target8.remove(hexa);

                                                                if (target8.size()!=0){
                                                                    for (CustomTextViewFontMedium hexa9 : target8){

                                                                        ArrayList<Integer> innerTarget = new ArrayList<Integer>();
                                                                        innerTarget.add(hexa.getIndex());
                                                                        innerTarget.add(hexa2.getIndex());
                                                                        innerTarget.add(hexa3.getIndex());
                                                                        innerTarget.add(hexa4.getIndex());
                                                                        innerTarget.add(hexa5.getIndex());
                                                                        innerTarget.add(hexa6.getIndex());
                                                                        innerTarget.add(hexa7.getIndex());
                                                                        innerTarget.add(hexa8.getIndex());
                                                                        innerTarget.add(hexa9.getIndex());
                                                                        tracks.add(innerTarget);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }

                                }
                            }

                        }
                    }

                }
            }
        }
        return tracks;
    }

    /**
     * Eight-cell form of the same walk, with at most 6 × 5^6 = 93,750 entries. A start whose empty
     * area cannot hold eight connected cells returns an empty list, because every branch runs out
     * of candidates before the innermost level.
     */
    public static ArrayList<ArrayList<Integer>> getTracks_8(CustomTextViewFontMedium hexa,
                                                            ArrayList<CustomTextViewFontMedium> arrayOfCustoms) {
        ArrayList<ArrayList<Integer>> tracks = new ArrayList<ArrayList<Integer>>();
        ArrayList<CustomTextViewFontMedium> target = getNeighbors(hexa , arrayOfCustoms);

        if (target.size()!=0){
            for (CustomTextViewFontMedium hexa2 : target){
                ArrayList<CustomTextViewFontMedium> target2 = getNeighbors( hexa2 , arrayOfCustoms);
                target2.remove(hexa);

                if (target2.size()!=0){
                    for (CustomTextViewFontMedium hexa3 : target2){

                        ArrayList<CustomTextViewFontMedium> target3 = getNeighbors( hexa3 , arrayOfCustoms);
                        target3.remove(hexa2);
                        target3.remove(hexa);

                        if (target3.size()!=0){
                            for (CustomTextViewFontMedium hexa4 : target3){

                                ArrayList<CustomTextViewFontMedium> target4 = getNeighbors( hexa4 , arrayOfCustoms);
                                target4.remove(hexa3);
                                target4.remove(hexa2);
                                target4.remove(hexa);

                                if (target4.size()!=0){
                                    for (CustomTextViewFontMedium hexa5 : target4){

                                        ArrayList<CustomTextViewFontMedium> target5 = getNeighbors( hexa5 , arrayOfCustoms);
                                        target5.remove(hexa4);
                                        target5.remove(hexa3);
                                        target5.remove(hexa2);
                                        target5.remove(hexa);

                                        if (target5.size()!=0){
                                            for (CustomTextViewFontMedium hexa6 : target5){

                                                ArrayList<CustomTextViewFontMedium> target6 = getNeighbors( hexa6 , arrayOfCustoms);
                                                target6.remove(hexa5);
                                                target6.remove(hexa4);
                                                target6.remove(hexa3);
                                                target6.remove(hexa2);
                                                target6.remove(hexa);

                                                if (target6.size()!=0){
                                                    for (CustomTextViewFontMedium hexa7 : target6){

                                                        ArrayList<CustomTextViewFontMedium> target7 = getNeighbors( hexa7 , arrayOfCustoms);
                                                        target7.remove(hexa6);
                                                        target7.remove(hexa5);
                                                        target7.remove(hexa4);
                                                        target7.remove(hexa3);
                                                        target7.remove(hexa2);
                                                        target7.remove(hexa);

                                                        if (target7.size()!=0){
                                                            for (CustomTextViewFontMedium hexa8 : target7){

                                                                ArrayList<Integer> innerTarget = new ArrayList<Integer>();
                                                                innerTarget.add(hexa.getIndex());
                                                                innerTarget.add(hexa2.getIndex());
                                                                innerTarget.add(hexa3.getIndex());
                                                                innerTarget.add(hexa4.getIndex());
                                                                innerTarget.add(hexa5.getIndex());
                                                                innerTarget.add(hexa6.getIndex());
                                                                innerTarget.add(hexa7.getIndex());
                                                                innerTarget.add(hexa8.getIndex());
                                                                tracks.add(innerTarget);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }

                                }
                            }

                        }
                    }

                }
            }
        }
        return tracks;
    }

    /**
     * Seven-cell form, at most 6 × 5^5 = 18,750 entries. Since each level strikes out all earlier
     * cells, the seven indices in an entry are distinct; the same seven cells visited in another
     * order form a separate entry.
     */
    public static ArrayList<ArrayList<Integer>> getTracks_7(CustomTextViewFontMedium hexa,
                                                            ArrayList<CustomTextViewFontMedium> arrayOfCustoms) {
        ArrayList<ArrayList<Integer>> tracks = new ArrayList<ArrayList<Integer>>();
        ArrayList<CustomTextViewFontMedium> target = getNeighbors(hexa , arrayOfCustoms);

        if (target.size()!=0){
            for (CustomTextViewFontMedium hexa2 : target){
                ArrayList<CustomTextViewFontMedium> target2 = getNeighbors( hexa2 , arrayOfCustoms);
                target2.remove(hexa);

                if (target2.size()!=0){
                    for (CustomTextViewFontMedium hexa3 : target2){

                        ArrayList<CustomTextViewFontMedium> target3 = getNeighbors( hexa3 , arrayOfCustoms);
                        target3.remove(hexa2);
                        target3.remove(hexa);

                        if (target3.size()!=0){
                            for (CustomTextViewFontMedium hexa4 : target3){

                                ArrayList<CustomTextViewFontMedium> target4 = getNeighbors( hexa4 , arrayOfCustoms);
                                target4.remove(hexa3);
                                target4.remove(hexa2);
                                target4.remove(hexa);

                                if (target4.size()!=0){
                                    for (CustomTextViewFontMedium hexa5 : target4){

                                        ArrayList<CustomTextViewFontMedium> target5 = getNeighbors( hexa5 , arrayOfCustoms);
                                        target5.remove(hexa4);
                                        target5.remove(hexa3);
                                        target5.remove(hexa2);
                                        target5.remove(hexa);

                                        if (target5.size()!=0){
                                            for (CustomTextViewFontMedium hexa6 : target5){

                                                ArrayList<CustomTextViewFontMedium> target6 = getNeighbors( hexa6 , arrayOfCustoms);
                                                target6.remove(hexa5);
                                                target6.remove(hexa4);
                                                target6.remove(hexa3);
                                                target6.remove(hexa2);
                                                target6.remove(hexa);

                                                if (target6.size()!=0){
                                                    for (CustomTextViewFontMedium hexa7 : target6){

                                                        ArrayList<Integer> innerTarget = new ArrayList<Integer>();
                                                        innerTarget.add(hexa.getIndex());
                                                        innerTarget.add(hexa2.getIndex());
                                                        innerTarget.add(hexa3.getIndex());
                                                        innerTarget.add(hexa4.getIndex());
                                                        innerTarget.add(hexa5.getIndex());
                                                        innerTarget.add(hexa6.getIndex());
                                                        innerTarget.add(hexa7.getIndex());
                                                        tracks.add(innerTarget);
                                                    }
                                                }
                                            }

                                        }
                                    }

                                }
                            }

                        }
                    }

                }
            }
        }
        return tracks;
    }

    /**
     * Six-cell form, at most 6 × 5^4 = 3,750 entries. The removals at each level grow by one, so
     * the candidate list for the sixth cell has the five earlier cells struck from it.
     */
    public static ArrayList<ArrayList<Integer>> getTracks_6(CustomTextViewFontMedium hexa,
                                                            ArrayList<CustomTextViewFontMedium> arrayOfCustoms) {
        ArrayList<ArrayList<Integer>> tracks = new ArrayList<ArrayList<Integer>>();
        ArrayList<CustomTextViewFontMedium> target = getNeighbors(hexa , arrayOfCustoms);

        if (target.size()!=0){
            for (CustomTextViewFontMedium hexa2 : target){
                ArrayList<CustomTextViewFontMedium> target2 = getNeighbors( hexa2 , arrayOfCustoms);
                target2.remove(hexa);

                if (target2.size()!=0){
                    for (CustomTextViewFontMedium hexa3 : target2){

                        ArrayList<CustomTextViewFontMedium> target3 = getNeighbors( hexa3 , arrayOfCustoms);
                        target3.remove(hexa2);
                        target3.remove(hexa);

                        if (target3.size()!=0){
                            for (CustomTextViewFontMedium hexa4 : target3){

                                ArrayList<CustomTextViewFontMedium> target4 = getNeighbors( hexa4 , arrayOfCustoms);
                                target4.remove(hexa3);
                                target4.remove(hexa2);
                                target4.remove(hexa);

                                if (target4.size()!=0){
                                    for (CustomTextViewFontMedium hexa5 : target4){

                                        ArrayList<CustomTextViewFontMedium> target5 = getNeighbors( hexa5 , arrayOfCustoms);
                                        target5.remove(hexa4);
                                        target5.remove(hexa3);
                                        target5.remove(hexa2);
                                        target5.remove(hexa);

                                        if (target5.size()!=0){
                                            for (CustomTextViewFontMedium hexa6 : target5){

                                                ArrayList<Integer> innerTarget = new ArrayList<Integer>();
                                                innerTarget.add(hexa.getIndex());
                                                innerTarget.add(hexa2.getIndex());
                                                innerTarget.add(hexa3.getIndex());
                                                innerTarget.add(hexa4.getIndex());
                                                innerTarget.add(hexa5.getIndex());
                                                innerTarget.add(hexa6.getIndex());
                                                tracks.add(innerTarget);
                                            }
                                        }
                                    }

                                }
                            }

                        }
                    }

                }
            }
        }
        return tracks;
    }

    /**
     * Five-cell form, at most 6 × 5^3 = 750 entries. Candidates at each level keep the order of
     * arrayOfCustoms, which sets the order of the returned entries.
     */
    public static ArrayList<ArrayList<Integer>> getTracks_5(CustomTextViewFontMedium hexa,
                                                            ArrayList<CustomTextViewFontMedium> arrayOfCustoms) {
        ArrayList<ArrayList<Integer>> tracks = new ArrayList<ArrayList<Integer>>();
        ArrayList<CustomTextViewFontMedium> target = getNeighbors(hexa , arrayOfCustoms);

        if (target.size()!=0){
            for (CustomTextViewFontMedium hexa2 : target){
                ArrayList<CustomTextViewFontMedium> target2 = getNeighbors( hexa2 , arrayOfCustoms);
                target2.remove(hexa);

                if (target2.size()!=0){
                    for (CustomTextViewFontMedium hexa3 : target2){

                        ArrayList<CustomTextViewFontMedium> target3 = getNeighbors( hexa3 , arrayOfCustoms);
                        target3.remove(hexa2);
                        target3.remove(hexa);

                        if (target3.size()!=0){
                            for (CustomTextViewFontMedium hexa4 : target3){

                                ArrayList<CustomTextViewFontMedium> target4 = getNeighbors( hexa4 , arrayOfCustoms);
                                target4.remove(hexa3);
                                target4.remove(hexa2);
                                target4.remove(hexa);

                                if (target4.size()!=0){
                                    for (CustomTextViewFontMedium hexa5 : target4){

                                        ArrayList<Integer> innerTarget = new ArrayList<Integer>();
                                        innerTarget.add(hexa.getIndex());
                                        innerTarget.add(hexa2.getIndex());
                                        innerTarget.add(hexa3.getIndex());
                                        innerTarget.add(hexa4.getIndex());
                                        innerTarget.add(hexa5.getIndex());
                                        tracks.add(innerTarget);
                                    }

                                }
                            }

                        }
                    }

                }
            }
        }
        return tracks;
    }

    /**
     * Four-cell form, at most 6 × 5^2 = 150 entries. Each entry is start, then three empty cells,
     * each bordering the one before it and none repeated.
     */
    public static ArrayList<ArrayList<Integer>> getTracks_4(CustomTextViewFontMedium hexa,
                                                            ArrayList<CustomTextViewFontMedium> arrayOfCustoms) {
        ArrayList<ArrayList<Integer>> tracks = new ArrayList<ArrayList<Integer>>();
        ArrayList<CustomTextViewFontMedium> target = getNeighbors(hexa , arrayOfCustoms);

        if (target.size()!=0){
            for (CustomTextViewFontMedium hexa2 : target){
                ArrayList<CustomTextViewFontMedium> target2 = getNeighbors( hexa2 , arrayOfCustoms);
                target2.remove(hexa);

                if (target2.size()!=0){
                    for (CustomTextViewFontMedium hexa3 : target2){

                        ArrayList<CustomTextViewFontMedium> target3 = getNeighbors( hexa3 , arrayOfCustoms);
                        target3.remove(hexa2);
                        target3.remove(hexa);

                        if (target3.size()!=0){
                            for (CustomTextViewFontMedium hexa4 : target3){

                                ArrayList<Integer> innerTarget = new ArrayList<Integer>();
                                innerTarget.add(hexa.getIndex());
                                innerTarget.add(hexa2.getIndex());
                                innerTarget.add(hexa3.getIndex());
                                innerTarget.add(hexa4.getIndex());
                                tracks.add(innerTarget);
                            }

                        }
                    }

                }
            }
        }
        return tracks;
    }

    /**
     * Three-cell form, at most 30 entries. On an empty board of at least sixteen cells listed in
     * index order, start 0 gives ten paths: 0,1,2 and 0,1,8, then 0,7,8, 0,7,14 and 0,7,15, then
     * 0,8,1, 0,8,2, 0,8,7, 0,8,9 and 0,8,15.
     */
    public static ArrayList<ArrayList<Integer>> getTracks_3(CustomTextViewFontMedium hexa,
                                                            ArrayList<CustomTextViewFontMedium> arrayOfCustoms) {
        ArrayList<ArrayList<Integer>> tracks = new ArrayList<ArrayList<Integer>>();
        ArrayList<CustomTextViewFontMedium> target = getNeighbors(hexa , arrayOfCustoms);

        if (target.size()!=0){
            for (CustomTextViewFontMedium hexa2 : target){
                ArrayList<CustomTextViewFontMedium> target2 = getNeighbors( hexa2 , arrayOfCustoms);
                target2.remove(hexa);

                if (target2.size()!=0){
                    for (CustomTextViewFontMedium hexa3 : target2){

                        ArrayList<Integer> innerTarget = new ArrayList<Integer>();
                        innerTarget.add(hexa.getIndex());
                        innerTarget.add(hexa2.getIndex());
                        innerTarget.add(hexa3.getIndex());
                        tracks.add(innerTarget);
                    }

                }
            }
        }
        return tracks;
    }

    /**
     * Two-cell form: one entry of start and neighbour for each empty cell bordering hexa, at most
     * six. On an empty board of at least nine cells, start 0 gives 0,1 then 0,7 then 0,8.
     */
    public static ArrayList<ArrayList<Integer>> getTracks_2(CustomTextViewFontMedium hexa,
                                                            ArrayList<CustomTextViewFontMedium> arrayOfCustoms) {
        ArrayList<ArrayList<Integer>> tracks = new ArrayList<ArrayList<Integer>>();
        ArrayList<CustomTextViewFontMedium> target = getNeighbors(hexa , arrayOfCustoms);

        if (target.size()!=0){
            for (CustomTextViewFontMedium hexa2 : target){

                ArrayList<Integer> innerTarget = new ArrayList<Integer>();
                innerTarget.add(hexa.getIndex());
                innerTarget.add(hexa2.getIndex());
                tracks.add(innerTarget);
            }
        }
        return tracks;
    }


    /**
     * Scans all of inputNeighbors and keeps, in their given order, the cells that border hexagon
     * and show empty text. hexagon itself is never kept, since isNeighbor has no zero offset. The
     * returned list is new, so callers may remove from it freely.
     */
    public static ArrayList<CustomTextViewFontMedium> getNeighbors(CustomTextViewFontMedium hexagon,
                                                                   ArrayList<CustomTextViewFontMedium> inputNeighbors){
        ArrayList<CustomTextViewFontMedium> outputNeighbors = new ArrayList<CustomTextViewFontMedium>();
        for (int index = 0; index < inputNeighbors.size(); index++){
            if (isNeighbor(hexagon , inputNeighbors.get(index))){
                // Filled neighbours are dropped here, which is what keeps every cell after the
                // start of a getTracks path empty.
                if (inputNeighbors.get(index).getText().toString().isEmpty())
                    outputNeighbors.add(inputNeighbors.get(index));
            }
        }
        return outputNeighbors;
    }

    /**
     * Same scan as getNeighbors without the emptiness test, so bordering cells are returned
     * whatever they show; isSatisfyTrack uses it to look at the letters around a track's first
     * cell.
     */
    public static ArrayList<CustomTextViewFontMedium> getRealNeighbors(CustomTextViewFontMedium hexagon,
                                                                       ArrayList<CustomTextViewFontMedium> inputNeighbors){
        ArrayList<CustomTextViewFontMedium> outputNeighbors = new ArrayList<CustomTextViewFontMedium>();
        for (int index = 0; index < inputNeighbors.size(); index++){
            if (isNeighbor(hexagon , inputNeighbors.get(index))) {
                outputNeighbors.add(inputNeighbors.get(index));
            }
        }
        return outputNeighbors;
    }


    /**
     * Decides adjacency from the two indices alone. The column is index % 7; ±7 is the cell above
     * or below, ±1 the cells beside, and the two diagonals depend on whether the column is even or
     * odd. Example: 9, in column 2, borders 8, 10, 2, 16, 15 and 17, and 17, in column 3, lists 9
     * back through −8, so the relation is symmetric.
     */
    public static boolean isNeighbor(CustomTextViewFontMedium husband, CustomTextViewFontMedium wife){
        // who is the neighboor of this husband
        if ((husband.getIndex()%7)%2==0){
            switch (husband.getIndex()%7){
                // Column 0 has nothing to its left, so −1 and +6 are left out: from 7, −1 would be
                // 6 and +6 would be 13, both in column 6.
                case 0:
                    if ((wife.getIndex()==(husband.getIndex()+1)) ||
                            (wife.getIndex()==(husband.getIndex()-7)) || (wife.getIndex()==(husband.getIndex()+7)) ||
                            (wife.getIndex()==(husband.getIndex()+8)))
                        return true;
                    break;
                // Column 6 has nothing to its right, so +1 and +8 are left out: from 6, +1 would
                // be 7, which is column 0 of the next row.
                case 6:
                    if ((wife.getIndex()==(husband.getIndex()-1)) || (wife.getIndex()==(husband.getIndex()-7)) ||
                            (wife.getIndex()==(husband.getIndex()+7)) || (wife.getIndex()==(husband.getIndex()+6)))
                        return true;
                    break;
                // Columns 2 and 4 have cells on both sides and get all six offsets.
                default:
                    if ((wife.getIndex()==(husband.getIndex()-1)) || (wife.getIndex()==(husband.getIndex()+1)) ||
                            (wife.getIndex()==(husband.getIndex()-7)) || (wife.getIndex()==(husband.getIndex()+7)) ||
                            (wife.getIndex()==(husband.getIndex()+6)) || (wife.getIndex()==(husband.getIndex()+8)))
                        return true;
                    break;
            }
        }else {
            // Odd columns reach the previous row diagonally with −6 and −8, mirroring the +8 and
            // +6 that even columns use.
            switch (husband.getIndex()%7){
                case 0:
                    if ((wife.getIndex()==(husband.getIndex()+1)) ||
                            (wife.getIndex()==(husband.getIndex()-7)) || (wife.getIndex()==(husband.getIndex()+7)) ||
                            (wife.getIndex()==(husband.getIndex()-8)))
                        return true;
                    break;
                case 6:
                    if ((wife.getIndex()==(husband.getIndex()-1)) || (wife.getIndex()==(husband.getIndex()-7)) ||
                            (wife.getIndex()==(husband.getIndex()+7)) || (wife.getIndex()==(husband.getIndex()-8)))
                        return true;
                    break;
                // An odd column is 1, 3 or 5 and has cells on both sides, so all six offsets
                // apply: 10 borders 9, 11, 3, 17, 4 and 2.
                default:
                    if ((wife.getIndex()==(husband.getIndex()-1)) || (wife.getIndex()==(husband.getIndex()+1)) ||
                            (wife.getIndex()==(husband.getIndex()-7)) || (wife.getIndex()==(husband.getIndex()+7)) ||
                            (wife.getIndex()==(husband.getIndex()-6)) || (wife.getIndex()==(husband.getIndex()-8)))
                        return true;
                    break;
            }
        }
        // Reached when no offset matches, including when wife is husband itself.
        return false;
    }

    /**
     * Compares cells by board index rather than by object identity.
     */
    public static boolean isSameNode(CustomTextViewFontMedium user, CustomTextViewFontMedium victim){
        return (user.getIndex() == victim.getIndex());
    }


    /**
     * True as soon as any cell in victims borders charlie; an empty victims list gives false.
     */
    public static boolean hasNeighborIn(ArrayList<CustomTextViewFontMedium> victims, CustomTextViewFontMedium charlie){
        for (int index = 0; index < victims.size(); index++){
            if (isNeighbor(victims.get(index),charlie))
                return true;
        }
        return false;
    }


    /**
     * Tests whether the empty cells of original form one connected area, growing it greedily in
     * list order from the first empty cell; a board with no empty cell counts as connected. Each
     * cell is tested only against cells earlier in the list, so the answer depends on that order:
     * with empty cells listed as 0, 2, 1 it returns false at 2, which does not border 0, even
     * though 1 borders both.
     */
    public static boolean remainedIsNeighbors(ArrayList<CustomTextViewFontMedium> original, ArrayList<Integer> childStack){
        ArrayList<CustomTextViewFontMedium> temp = new ArrayList<CustomTextViewFontMedium>();
        for (int index = 0; index < original.size(); index++){
            if (original.get(index).getText().toString().isEmpty())
                temp.add(original.get(index));
        }
        if (temp.isEmpty())
            return true;
        ArrayList<CustomTextViewFontMedium> cleanArrays = new ArrayList<CustomTextViewFontMedium>();
        cleanArrays.add(temp.get(0));
        for (int judge = 1; judge < temp.size(); judge++){
            if (hasNeighborIn(cleanArrays, temp.get(judge))){
                cleanArrays.add(temp.get(judge));
            }else {
                // The first empty cell with no accepted neighbour ends the check at once, and
                // later cells are not examined.
                return false;
            }
        }
        return true;
    }


    /**
     * Re-reads each word of MainActivity.worded from the letters now on the board, starting only
     * at the start cells of placed tracks, and returns false when some word can still be spelled
     * along more than one path after the filtering below. Found paths that use the same cells as a
     * placed track in another order are appended to MainActivity.otherPosition as OtherPos
     * entries, so every call adds entries for the board it sees.
     */
    public static boolean checkTheBoard(ArrayList<CustomTextViewFontMedium> cell,
                                        ArrayList<ArrayList<Integer>> childsStack){
        boolean ok = true;
        // Start cells of the placed tracks; every track in childsStack must be non-empty, since
        // get(0) would throw on an empty one.
        ArrayList<Integer> parentsStack = new ArrayList<Integer>();
        for (int index = 0; index < childsStack.size(); index++){
            parentsStack.add(childsStack.get(index).get(0));
        }
        // Each word is handled on its own with fresh track lists, so paths found for one word
        // never affect another.
        for (int indexOfWorded = 0; indexOfWorded < MainActivity.worded.length; indexOfWorded++){
            ArrayList<ArrayList<Integer>> tracks = new ArrayList<ArrayList<Integer>>();
            ArrayList<ArrayList<Integer>> ghostTracks = new ArrayList<ArrayList<Integer>>();
            // Entries equal to "*" are skipped entirely and can never make the result false.
            if (!MainActivity.worded[indexOfWorded].equals("*")) {
                // Seeds one single-cell track for each placed start cell that shows the word's
                // first letter; other cells are never used as starts. At least one seed is needed,
                // because the loop below reads tracks.get(0).
                for (int seeder = 0; seeder < parentsStack.size(); seeder++) {
                    if (cell.get(parentsStack.get(seeder)).getText().toString()
                            .equals("" + MainActivity.worded[indexOfWorded].charAt(0))) {
                        ArrayList<Integer> temp = new ArrayList<Integer>();
                        temp.add(parentsStack.get(seeder));
                        tracks.add(temp);
                    }
                }
                //keep making tracks until we have the all needed word.
                while (tracks.get(0).size() < MainActivity.worded[indexOfWorded].length()) {
                    for (int trackWriter = 0; trackWriter < tracks.size(); trackWriter++) {
                        // Extensions are cells bordering the track's last cell that show the next
                        // letter, excluding start cells and cells already on this track, so a path
                        // never revisits a cell or passes through another track's start.
                        ArrayList<CustomTextViewFontMedium> neighbors = hasNeighborsWith(cell.get(tracks.get(trackWriter)
                                        .get(tracks.get(trackWriter).size() - 1)), cell, parentsStack, tracks.get(trackWriter),
                                MainActivity.worded[indexOfWorded].charAt(tracks.get(trackWriter).size()));
                        if (neighbors.size() > 0) {
                            for (int newTrackWriter = 0; newTrackWriter < neighbors.size(); newTrackWriter++) {
                                ArrayList<Integer> newTrack = new ArrayList<Integer>(tracks.get(trackWriter));
                                newTrack.add(neighbors.get(newTrackWriter).getIndex());
                                // Extended copies go to ghostTracks rather than tracks so the list
                                // being iterated is not changed mid-loop; a track with no
                                // extension is not carried over and drops out.
                                ghostTracks.add(newTrack);
                            }
                        }
                    }
                    // The extended paths replace tracks only if there are any; otherwise tracks
                    // keeps its previous, shorter entries.
                    if (ghostTracks.size() > 0) {
                        tracks = ghostTracks;
                        ghostTracks = new ArrayList<ArrayList<Integer>>();
                    } else
                        System.out.println("=================================================== no tracks Why ????");

                }
                // Several paths spell the word. Only placed tracks that appear among them exactly,
                // same indices in the same order by List.equals, are used: for each, every found
                // path with the same cells in another order is logged as an OtherPos, and every
                // other path, the exact match included, goes to real. A path can land in real once
                // per matching placed track, and if none matches, real stays empty and the word
                // passes.
                if (tracks.size() > 1) {
                    ArrayList<ArrayList<Integer>> real = new ArrayList<ArrayList<Integer>>();
                    for (int checkParentAndTracks = 0; checkParentAndTracks < childsStack.size(); checkParentAndTracks++) {

                        if (tracks.contains(childsStack.get(checkParentAndTracks))) {

                            for (int index = 0; index < tracks.size(); index++) {
                                if (isSameCellsInOtherOrder(childsStack.get(checkParentAndTracks), tracks.get(index))) {
                                    System.out.println("=================================12345>" + MainActivity.worded[indexOfWorded] + "< --- >");
                                    // The OtherPos pairs the placed track with a path that spells
                                    // the same word over the same cells in another order.
                                    MainActivity.otherPosition.add(new OtherPos(childsStack.get(checkParentAndTracks), tracks.get(index)));
                                } else {
                                    real.add(tracks.get(index));
                                }
                            }

                        }
                    }
                    tracks = new ArrayList<ArrayList<Integer>>();
                    // real now stands in for the found paths, so only the paths kept above are
                    // judged below.
                    tracks = real;
                }
                // More than one path is still left, so the word is ambiguous: reorderings of any
                // placed track present among the remaining paths are logged again as OtherPos, and
                // the result becomes false.
                if (tracks.size() > 1) {
                    System.out.println("-------==========----------===========--------" + tracks+MainActivity.worded[indexOfWorded]);
                    for (int checkParentAndTracks = 0; checkParentAndTracks < childsStack.size(); checkParentAndTracks++) {

                        if (tracks.contains(childsStack.get(checkParentAndTracks))) {
                            System.out.println("-------==========----------===========-------2" + childsStack.get(checkParentAndTracks));
                            for (int index = 0; index < tracks.size(); index++) {
                                if (isSameCellsInOtherOrder(childsStack.get(checkParentAndTracks), tracks.get(index))) {
                                    System.out.println("=================================12345>");
                                    MainActivity.otherPosition.add(new OtherPos(childsStack.get(checkParentAndTracks), tracks.get(index)));
                                }
                            }

                        }
                    }
                    // ok is never set back to true, so one ambiguous word makes the whole check
                    // fail while the remaining words are still processed.
                    ok = false;
                }
            }
        }
        return ok;
    }

    /**
     * Returns cells that border parent, hold exactly the given letter, and appear neither in
     * childsStack (start indices here) nor in usedTracks. Both exclusion lists are compared by
     * index.
     */
    public static ArrayList<CustomTextViewFontMedium> hasNeighborsWith(CustomTextViewFontMedium parent,
                                                                       ArrayList<CustomTextViewFontMedium> cell,
                                                                       ArrayList<Integer> childsStack,
                                                                       ArrayList<Integer> usedTracks,
                                                                       char letter){
        ArrayList<CustomTextViewFontMedium> neighbors = new ArrayList<CustomTextViewFontMedium>();
        for (int neighborCounter = 0; neighborCounter < cell.size(); neighborCounter++){
            // ok marks the cell as excluded, not as accepted: it is set when the index is a start
            // cell or already on the track.
            boolean ok = false;
            for (int oldCounter = 0; oldCounter < childsStack.size(); oldCounter++){
                if (cell.get(neighborCounter).getIndex() == childsStack.get(oldCounter))
                    ok = true;
            }
            for (int cheker = 0; cheker < usedTracks.size(); cheker++){
                if (cell.get(neighborCounter).getIndex() == usedTracks.get(cheker))
                    ok = true;
            }
            // The tests run in the order exclusion, adjacency, then letter. The letter is compared
            // as a one-character string against the cell's whole text, so a cell showing two
            // characters never matches.
            if (!ok)
                if ((isNeighbor(parent, cell.get(neighborCounter))))
                    if (cell.get(neighborCounter).getText().toString().equals(""+letter))
                        neighbors.add(cell.get(neighborCounter));
        }
        return neighbors;
    }

    /**
     * True when the start cell of some placed track borders parent and holds the given letter.
     * Every entry of childAndStack must be non-empty.
     */
    public static boolean hasNeighborsWithSameValue(char letter,
                                                    CustomTextViewFontMedium parent,
                                                    ArrayList<CustomTextViewFontMedium> cell,
                                                    ArrayList<ArrayList<Integer>> childAndStack){
        // Only the start index of each placed track is kept, so the rest of each track is never
        // consulted here.
        ArrayList<Integer> childsStack = new ArrayList<Integer>();
        for (int index = 0; index < childAndStack.size(); index++)
            childsStack.add(childAndStack.get(index).get(0));
        // parent never matches itself, since isNeighbor is false for a cell and itself; cells that
        // are not start cells are ignored whatever they show.
        for (int indexer = 0; indexer < childsStack.size(); indexer++){
            if (isNeighbor(parent, cell.get(childsStack.get(indexer)))){
                if (cell.get(childsStack.get(indexer)).getText().toString().equals(""+letter))
                    return true;
            }
        }
        return false;
    }


    /**
     * True when b uses every cell of a but not in the same order. It first compares position by
     * position over a's length and returns false if all match, then requires each element of a to
     * occur somewhere in b. b must be at least as long as a, or the first loop throws. Examples:
     * 3,4,5 against 5,4,3 gives true, against itself gives false, and against 3,5,6 gives false
     * because 4 is missing.
     */
    public static boolean isSameCellsInOtherOrder(ArrayList<Integer> a, ArrayList<Integer> b){
        boolean ok = true;
        for (int index = 0; index < a.size(); index++){
            // Indices are compared with equals, so values outside the small Integer cache still
            // compare by value.
            if (!a.get(index).equals(b.get(index)))
                ok = false;
        }
        if (ok)
            return false;
        for (int index = 0; index < a.size(); index++){
            if (!b.contains(a.get(index)))
                return false;
        }
        return true;
    }


    /**
     * Returns the start cells, looked up in original by the indices in perents, that border
     * charlie, leaving out any cell whose index equals victim's. In isSatisfyTrack, victim is a
     * candidate track's first cell and charlie its second, so the result is every other start cell
     * touching that second cell. Order follows perents, and an index listed twice appears twice.
     */
    public static ArrayList<CustomTextViewFontMedium> hasFirstNiebour(CustomTextViewFontMedium victim, CustomTextViewFontMedium charlie,
                                                                      ArrayList<Integer> perents,
                                                                      ArrayList<CustomTextViewFontMedium> original){
        ArrayList<CustomTextViewFontMedium> temp = new ArrayList<CustomTextViewFontMedium>();
        for (int index = 0; index < perents.size(); index++){
            if (isNeighbor(charlie, original.get(perents.get(index)))) {
                if (!isSameNode(victim, original.get(perents.get(index))))
                    temp.add(original.get(perents.get(index)));
            }
        }
        return  temp;
    }


    /**
     * Decides whether trackWays, a candidate path of indices for the word wants, can be read only
     * one way given the letters now shown and the placed tracks in childsStack, and whether it
     * touches a filled cell. trackWays needs at least two cells, wants at least as many characters
     * as trackWays has cells, and every placed track at least two cells, or a lookup throws. No
     * check returns early; each one can only clear safe.
     */
    public static boolean isSatisfyTrack(ArrayList<CustomTextViewFontMedium> cell,
                                         ArrayList<ArrayList<Integer>> childsStack,
                                         ArrayList<Integer> trackWays,
                                         String wants){
        ArrayList<Integer> parentsStack = new ArrayList<Integer>();
        for (int index = 0; index < childsStack.size(); index++){
            parentsStack.add(childsStack.get(index).get(0));
        }

        boolean safe = true;

        // check the first character with the first order to make sure they had no 2 same character around them
        ArrayList<CustomTextViewFontMedium> trys = getRealNeighbors(cell.get(trackWays.get(0)), cell);
        // For every cell around the candidate's start, look for a placed track whose second cell
        // is that cell and whose start shows the same text as the candidate's start; any such
        // track clears safe.
        for (int j = 0; j < trys.size(); j++)
            for (int k = 0; k < childsStack.size(); k++)
                if ((childsStack.get(k).get(1)==trys.get(j).getIndex()))
                    if (cell.get(childsStack.get(k).get(0)).getText().toString().equals(cell.get(trackWays.get(0)).getText().toString())){
                        safe = false;
                    }

        // Other start cells bordering the candidate's second cell; one showing the same text as
        // the candidate's start could begin the same word and continue through that second cell,
        // so it clears safe.
        trys = hasFirstNiebour(cell.get(trackWays.get(0)), cell.get(trackWays.get(1)), parentsStack, cell);
        if (trys.size()>0){
            for (int c = 0; c < trys.size(); c++){
                if (trys.get(c).getText().toString().equals(cell.get(trackWays.get(0)).getText().toString())){
                    safe = false;
                }
            }
        }

        // For each letter from the second on, find other cells next to the previous track cell
        // that show that letter, excluding start cells and cells on this track. With track 9, 10,
        // 11 for "CAT": an A at 17 borders both 9 and 11, so the word could also run 9, 17, 11 and
        // the track is unsafe, while an A at 16, which does not border 11, is tolerated.
        for (int trackWaysCounter = 1; trackWaysCounter < trackWays.size(); trackWaysCounter++){
            theHexaMightMakeInterference = hasNeighborsWith(cell.get(trackWays.get(trackWaysCounter-1)), cell,
                    parentsStack, trackWays, wants.charAt(trackWaysCounter));

            if (theHexaMightMakeInterference.size() > 0 ){
                // if the hexagon is in the middle so the problem is with the next character which is the next
                // character might makes problem for this track
                if (trackWaysCounter < trackWays.size()-1) {
                    for (int nextTracksCounter = 0; nextTracksCounter < theHexaMightMakeInterference.size(); nextTracksCounter++) {
                        if (isNeighbor(cell.get(trackWays.get(trackWaysCounter+1)), theHexaMightMakeInterference.get(nextTracksCounter))) {
                            String rr = trackWays.get(trackWaysCounter) + " " + trackWays.get(trackWaysCounter+1);
                            System.out.println("rrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr22 " + rr);
                            safe = false;
                        }
                    }
                } else {
                    // Last letter: any other cell beside the second-to-last track cell that shows
                    // it gives a second ending, so no further test is needed.
                    String rr = trackWays.get(trackWaysCounter) + " " + trackWays.get(trackWaysCounter - 1);
                    System.out.println("rrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr " + rr);
                    safe = false;
                }
            }

        }
        // Same condition as the loop's final step: any cell other than start and track cells next
        // to the second-to-last cell showing the final letter clears safe; the log line joins that
        // cell's index with the whole word.
        if (hasNeighborsWith(cell.get(trackWays.get(trackWays.size()-2)), cell,
                parentsStack, trackWays, wants.charAt(trackWays.size()-1)).size() > 0) {
            String rr = trackWays.get(trackWays.size()-2) + wants;
            System.out.println("ooooooooooooooooooooooooooooooooooooooo " + rr);
            safe = false;
        }

        // Even a track that passes every letter test is accepted only if isConnectedTo also holds,
        // so on a board with letters it must touch one of them.
        return (safe && isConnectedTo(cell, trackWays));
    }

    /**
     * Runs the per-letter test of isSatisfyTrack and the final-letter test after the loop, without
     * the two checks on the first cell and without requiring contact with filled cells. Inside the
     * loop an alternative for the last letter is not flagged, since no else branch follows; the
     * test after the loop covers that letter. trackWays and wants must meet the same length rules
     * as in isSatisfyTrack.
     */
    public static boolean isSatisfyTrack2(ArrayList<CustomTextViewFontMedium> cell,
                                          ArrayList<ArrayList<Integer>> childsStack,
                                          ArrayList<Integer> trackWays,
                                          String wants){
        ArrayList<Integer> parentsStack = new ArrayList<Integer>();
        for (int index = 0; index < childsStack.size(); index++){
            parentsStack.add(childsStack.get(index).get(0));
        }

        boolean safe = true;

        for (int trackWaysCounter = 1; trackWaysCounter < trackWays.size(); trackWaysCounter++){

            theHexaMightMakeInterference = hasNeighborsWith(cell.get(trackWays.get(trackWaysCounter-1)), cell,
                    parentsStack, trackWays, wants.charAt(trackWaysCounter));

            if (theHexaMightMakeInterference.size() > 0 ){
                // if the hexagon is in the middle so the problem is with the next character which is the next
                // character might makes problem for this track
                if (trackWaysCounter < trackWays.size()-1) {
                    for (int nextTracksCounter = 0; nextTracksCounter < theHexaMightMakeInterference.size(); nextTracksCounter++) {
                        if (isNeighbor(cell.get(trackWays.get(trackWaysCounter+1)), theHexaMightMakeInterference.get(nextTracksCounter))) {
                            String rr = trackWays.get(trackWaysCounter) + " " + trackWays.get(trackWaysCounter+1);
                            System.out.println("rrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr22 " + rr);
                            safe = false;
                        }
                    }
                }
            }

        }
        if (hasNeighborsWith(cell.get(trackWays.get(trackWays.size()-2)), cell,
                parentsStack, trackWays, wants.charAt(trackWays.size()-1)).size() > 0) {
            String rr = trackWays.get(trackWays.size()-2) + wants;
            System.out.println("ooooooooooooooooooooooooooooooooooooooo " + rr);
            safe = false;
        }

        return safe;
    }


    /**
     * True when some cell of trackWays borders a cell that shows text, or when no cell on the
     * board shows text. Filled cells on the track itself count too, so a track whose first two
     * cells already show letters is connected by itself.
     */
    public static boolean isConnectedTo(ArrayList<CustomTextViewFontMedium> cell, ArrayList<Integer> trackWays){
        ArrayList<CustomTextViewFontMedium> fillTracks = new ArrayList<CustomTextViewFontMedium>();
        for (int j = 0; j < cell.size(); j++){
            if (!cell.get(j).getText().toString().isEmpty()){
                fillTracks.add(cell.get(j));
            }
        }
        // Returns at the first bordering pair found, so the cost is at most track length times
        // filled cells in isNeighbor tests.
        if (fillTracks.size() > 0) {
            for (int k = 0; k < trackWays.size(); k++){
                for (int i = 0; i < fillTracks.size(); i++){
                    if (isNeighbor(cell.get(trackWays.get(k)), fillTracks.get(i)))
                        return true;
                }
            }
        }else {
            return true;
        }

        return false;
    }
}
