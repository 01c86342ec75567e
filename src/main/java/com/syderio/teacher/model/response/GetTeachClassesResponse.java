/*
 * Holds a status code, message and list of class entries; each entry starts out selected, and
 * converting an entry to a string yields its Name.
 */
package com.syderio.teacher.model.response;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class GetTeachClassesResponse implements Serializable {
    public String msg;
    public int code;
    public List<TeachClassesData> data;

    public static class TeachClassesData implements Serializable{
        public String Key;
        public String Name;
        /**
         * Starts true, so every newly built entry counts as selected until code clears it.
         */
        public boolean selected=true;

        @NonNull
        @Override
        public String toString() {
            return Name;
        }
    }
}
