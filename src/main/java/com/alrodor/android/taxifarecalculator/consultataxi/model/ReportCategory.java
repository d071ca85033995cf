/*
 * Lists the report categories with their Spanish display labels, and a label is the only way to
 * look a category up again.
 */
package com.alrodor.android.taxifarecalculator.consultataxi.model;

import java.util.LinkedList;
import java.util.List;

public enum ReportCategory {

    BUEN_TAXISTA("Buen taxista"),
    TAXIMETRO_ADULTERADO("Taxímetro adulterado"),
    COBRO_ILEGAL("Cobro ilegal"),
    PASEO_MILLONARIO("Paseo millonario"),
    NEGACION_SERVICIO("Negación del servicio"),
    MALA_CONDUCCION("Mala conducción"),
    CONDUCTOR_AGRESIVO("Conductor agresivo"),
    OTROS("Otros");

    private String label;

    ReportCategory(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Matches the exact label, with case and accents. It returns null when nothing matches, so
     * "Taximetro adulterado" without the accent gives null.
     */
    public static ReportCategory fromLabel(String label) {

        for (ReportCategory category : values()) {
            if (category.getLabel().equals(label)) {
                return category;
            }
        }

        return null;
    }

    /**
     * Returns every category except BUEN_TAXISTA, in declaration order. A new list is built on
     * each call, so a caller may change it freely.
     */
    public static List<String> getComplaintLabels() {

        List<String> labels = new LinkedList<String>();

        labels.add(TAXIMETRO_ADULTERADO.getLabel());
        labels.add(COBRO_ILEGAL.getLabel());
        labels.add(PASEO_MILLONARIO.getLabel());
        labels.add(NEGACION_SERVICIO.getLabel());
        labels.add(MALA_CONDUCCION.getLabel());
        labels.add(CONDUCTOR_AGRESIVO.getLabel());
        labels.add(OTROS.getLabel());

        return labels;
    }

    /**
     * Returns only BUEN_TAXISTA and OTROS, in that order, again as a fresh list.
     */
    public static List<String> getDefaultLabels() {

        List<String> labels = new LinkedList<String>();

        labels.add(BUEN_TAXISTA.getLabel());
        labels.add(OTROS.getLabel());

        return labels;
    }
}
