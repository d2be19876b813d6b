package com.lornevel.outils;

import java.util.ArrayList;
import java.util.List;

public class TimeSlot {
    private String day;
    private String time;
    private boolean isBooked;

    public TimeSlot(String day, String time, boolean isBooked) {
        this.day = day;
        this.time = time;
        this.isBooked = isBooked;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public boolean isBooked() {
        return isBooked;
    }

    // Méthode pour diviser un créneau horaire s'il chevauche deux jours
    public static List<TimeSlot> splitTimeSlot(String day, int startTime, int endTime, boolean isBooked) {
        List<TimeSlot> slots = new ArrayList<>();
        if (endTime < startTime) {
            // Le créneau chevauche deux jours
            slots.add(new TimeSlot(day, formatTime(startTime) + " - 23:59", isBooked));
            slots.add(new TimeSlot(getNextDay(day), "00:00 - " + formatTime(endTime), isBooked));
        } else {
            // Le créneau ne chevauche qu'un seul jour
            slots.add(new TimeSlot(day, formatTime(startTime) + " - " + formatTime(endTime), isBooked));
        }
        return slots;
    }

    /**
     * For example, 545 gives "09:05". Values of 1440 or more give hours above 23.
     */
    private static String formatTime(int timeInMinutes) {
        int hours = timeInMinutes / 60;
        int minutes = timeInMinutes % 60;
        return String.format("%02d:%02d", hours, minutes);
    }

    private static String getNextDay(String previousDay) {
        // Implémentez la logique pour obtenir le jour suivant à partir d'une chaîne day donnée
        // Retournez le jour suivant
        return "NextDay";
    }
}
