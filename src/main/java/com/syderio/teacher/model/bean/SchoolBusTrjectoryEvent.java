package com.syderio.teacher.model.bean;

/**
 * EventBus events shared by the two school bus trajectory tabs (上学/放学): a date change and a
 * car selection made in one tab are followed by the other.
 */
public class SchoolBusTrjectoryEvent {

    /** The selected day changed (date as shown in the date picker). */
    public static class ChangeDate {

        private String date;

        public ChangeDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }
    }

    /** A car was picked; type is the tab that picked it, index the car's position. */
    public static class changeCar {

        private int type;
        private int index;

        public changeCar(int type, int index) {
            this.type = type;
            this.index = index;
        }

        public int getType() {
            return type;
        }

        public int getIndex() {
            return index;
        }
    }
}
