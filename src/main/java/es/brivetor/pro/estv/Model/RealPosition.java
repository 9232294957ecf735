/*
 * Pairs two int indices, one for a position within a filtered list and one for the position in the
 * whole list, as a mutable value with no range checks.
 */
package es.brivetor.pro.estv.Model;

public class RealPosition {
    int positionInFilter;
    int positionInAllList;

    public RealPosition(int positionInFilter, int positionInAllList) {
        this.positionInFilter = positionInFilter;
        this.positionInAllList = positionInAllList;
    }
    public int getPositionInFilter() {
        return positionInFilter;
    }

    public void setPositionInFilter(int positionInFilter) {
        this.positionInFilter = positionInFilter;
    }

    public int getPositionInAllList() {
        return positionInAllList;
    }

    public void setPositionInAllList(int positionInAllList) {
        this.positionInAllList = positionInAllList;
    }
}
