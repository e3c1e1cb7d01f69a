/*
 * A response model built on BaseData that carries report-control values in a nested Data object.
 * Data holds the integer flags report, type and is_report_reg, plus an optional Ext with a money
 * string. Every class here is Serializable and exposes plain getters and setters. Fields left
 * unset keep the Java defaults of 0 or null.
 */
package com.zennolio.logreport;

import com.zennolio.gamesdk.net.model.BaseData;

import java.io.Serializable;

public class ReportContrlBean extends BaseData implements Serializable {
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Calls data.toString directly, so it needs data to be set.
        return "ReportContrlBean [data=" + data.toString() + ", " + "]";
    }


    /**
     * Integer fields default to 0 when a value is not set.
     */
    public static class Data implements Serializable {
        public int report;
        public Ext ext;
        public int type;
        public int is_report_reg;

        public Ext getExt() {
            return ext;
        }

        public int getIs_report_reg() {
            return is_report_reg;
        }

        public int getReport() {
            return report;
        }

        public int getType() {
            return type;
        }

        public void setExt(Ext ext) {
            this.ext = ext;
        }

        public void setIs_report_reg(int is_report_reg) {
            this.is_report_reg = is_report_reg;
        }

        public void setReport(int report) {
            this.report = report;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Prints only ext.money in place of the Ext object, and prints null when ext is null.
            return "Data{" +
                    "report=" + report +
                    ", ext=" + (ext == null ? null : ext.money) +
                    ", type=" + type +
                    ", is_report_reg=" + is_report_reg +
                    '}';
        }

        /**
         * Holds money as a String, so any numeric use has to parse it.
         */
        public static class Ext implements Serializable {
            public String money;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
