package com.quaronor.model.segment;

import java.io.Serializable;

import com.quaronor.model.segment.db.Qda;

/** The quantity discount agreements (QDAs) on one product. */
public class QdaGroup implements Serializable {

    private Qda[] qdas;

    public QdaGroup(Qda[] qdas) {
        // The array is held as given, so later changes by the caller show through getQdas.
        this.qdas = qdas;
    }

    public Qda[] getQdas() {
        return qdas;
    }
}
