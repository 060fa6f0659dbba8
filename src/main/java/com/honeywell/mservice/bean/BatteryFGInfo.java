/*
 * Holds battery readings (current, voltage, temperature) and two capacities as boxed Float fields
 * that start at 0.0f. One constructor fills the three readings and the other fills the capacities,
 * leaving the remaining fields at 0.0f. Getters, setters and toString expose the values.
 */
package com.honeywell.mservice.bean;

public class BatteryFGInfo {
   /**
    * The fields are public and boxed, so they can be written directly or set to null. toString
    * then prints "null" for those fields.
    */
   public Float current = 0.0f;
   public Float voltage = 0.0f;
   public Float temperature = 0.0f;
   public Float actualCapacity = 0.0f;
   public Float theoreticalCapacity = 0.0f;

   public BatteryFGInfo(){

   }

   /**
    * Leaves actualCapacity and theoreticalCapacity at 0.0f, and stores null arguments as given.
    */
   public BatteryFGInfo (Float cur, Float volt, Float temp) {
        current = cur;
        voltage = volt;
        temperature = temp;
    }

    /**
     * Leaves current, voltage and temperature at their 0.0f defaults.
     */
    public BatteryFGInfo(Float actualCap, Float theoreticalCap) {
       actualCapacity = 0.0f;
       actualCapacity = actualCap;
       theoreticalCapacity = theoreticalCap;
   }


   @Override
   public String toString() {
       // Produces text such as BatteryFGInfo{current=1.5, voltage=3.8, temperature=25.0,
       // actualCapacity=0.0, theoreticalCapacity=0.0} for an object built from the three-reading
       // constructor.
       return "BatteryFGInfo{" +
               "current=" + current +
               ", voltage=" + voltage +
               ", temperature=" + temperature +
               ", actualCapacity=" + actualCapacity +
               ", theoreticalCapacity=" + theoreticalCapacity +
               '}';
   }

   public Float getActualCapacity() {
       return actualCapacity;
   }

   public Float getCurrent() {
       return current;
   }

   public Float getTemperature() {
       return temperature;
   }

   public Float getTheoreticalCapacity() {
       return theoreticalCapacity;
   }

   public Float getVoltage() {
       return voltage;
   }

   public void setActualCapacity(Float actualCapacity) {
       this.actualCapacity = actualCapacity;
   }

   public void setCurrent(Float current) {
       this.current = current;
   }

   public void setTemperature(Float temperature) {
       this.temperature = temperature;
   }

   public void setTheoreticalCapacity(Float theoreticalCapacity) {
       this.theoreticalCapacity = theoreticalCapacity;
   }

   public void setVoltage(Float voltage) {
       this.voltage = voltage;
   }
}
