/*
 * Builds a modifier_patient frame; its header gets only the frame type set here. Its public Data
 * payload holds a success flag and a patient id that callers may read or change.
 */
package com.lornevel.neithweb.comm.trame;

public class TrameValidationModification {
    private Header header = new Header();
    public Data data;

    public TrameValidationModification(boolean success, long idPatientHorizon) {
        header.setTypeTrame("modifier_patient");
        data = new Data(success, idPatientHorizon);
    }

    public class Data {
        private long idPatientHorizon;
        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setIdPatientHorizon(long idPatientHorizon) {
            this.idPatientHorizon = idPatientHorizon;
        }

        public long getIdPatientHorizon() {
            return idPatientHorizon;
        }

        /**
         * Arguments come in the order success then id, the reverse of the field declarations.
         */
        public Data(boolean success, long idPatientHorizon) {

            this.idPatientHorizon = idPatientHorizon;
            this.success = success;
        }
    }
}
