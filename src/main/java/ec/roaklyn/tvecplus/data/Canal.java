/*
 * Data holder for one channel with read-only getters. equals and hashCode cover all seven fields
 * together, so two channels with the same id but a different url or logo are unequal. Instances
 * work as keys in hash sets and maps.
 */
package ec.roaklyn.tvecplus.data;

import java.util.Objects;

/**
 * One channel of the list JSON, filled by Gson from the fields of the same names. Equality compares
 * every field, so a channel from a refreshed list equals the one it replaces.
 */
public final class Canal {
    /**
     * Non-final with no setters, so a reflection-based mapper such as Gson can fill them.
     */
    private int id;
    private String nombre;
    private int numero;
    private String categoria;
    private String url;
    private String logo;
    private String plan;

    public final int getId() {
        return id;
    }

    public final String getNombre() {
        return nombre;
    }

    public final int getNumero() {
        return numero;
    }

    public final String getCategoria() {
        return categoria;
    }

    public final String getUrl() {
        return url;
    }

    public final String getLogo() {
        return logo;
    }

    public final String getPlan() {
        return plan;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Canal)) {
            return false;
        }
        Canal other = (Canal) o;
        return id == other.id && numero == other.numero && Objects.equals(nombre, other.nombre)
                && Objects.equals(categoria, other.categoria) && Objects.equals(url, other.url)
                && Objects.equals(logo, other.logo) && Objects.equals(plan, other.plan);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields equals compares, which keeps the equals/hashCode contract.
        return Objects.hash(id, nombre, numero, categoria, url, logo, plan);
    }
}
