package com.pelvitec.two.zero.my.info;

/** A letter of the city list's index and the position of its first city. */
class CitySection {

    private String letter;
    private int position;

    /**
     * The activity is accepted but not kept. The letter stays null and the position 0 until they
     * are set.
     */
    CitySection(CityListActivity activity) {
    }

    String getLetter() {
        return letter;
    }

    void setLetter(String letter) {
        this.letter = letter;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }
}
