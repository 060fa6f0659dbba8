package com.lorrevan.core.os.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

/*
* see WifiConfiguration define in frameworks
* */
public class IDataWifiConfiguration {
    /** Metered override: none */
    public static final int METERED_OVERRIDE_NONE = 0;
    /** Metered override: metered */
    public static final int METERED_OVERRIDE_METERED = 1;
    /** Metered override: not metered */
    public static final int METERED_OVERRIDE_NOT_METERED = 2;

    /** OCSP: none */
    public static final int OCSP_NONE = 0;
    /** OCSP: request certificate status */
    public static final int OCSP_REQUEST_CERT_STATUS = 1;
    /** OCSP: require certificate status */
    public static final int OCSP_REQUIRE_CERT_STATUS = 2;

    /** MAC privacy: device MAC */
    public static final int PRIVACY_DEVICE_MAC = 0;
    /** MAC privacy: randomized MAC */
    public static final int PRIVACY_RANDOMIZED_MAC = 1;
    /** MAC privacy: unknown */
    public static final int PRIVACY_UNKNOWN = 2;

    /** Security type: Open network */
    public static final int SECURITY_NONE = 0;
    /** Security type: WEP encrypted network */
    public static final int SECURITY_WEP = 1;
    /** Security type: WPA/WPA2 PSK encrypted network */
    public static final int SECURITY_PSK = 2;
    /** Security type: WPA/WPA2 EAP encrypted network */
    public static final int SECURITY_EAP = 3;
    /**
     * Security type: Opportunistic Wireless Encryption (OWE) encrypted network
     */
    public static final int SECURITY_OWE = 4;
    /** Security type: Simultaneous Authentication of Equals (SAE) network */
    public static final int SECURITY_SAE = 5;
    /**
     * Security type: EAP Suite-B network
     */
    public static final int SECURITY_EAP_SUITE_B = 6;

    /**
     * Security type: WPA-3 Enterprise network
     */
    public static final int SECURITY_EAP_WPA3_ENTERPRISE = 7;

    /**
     * Security type: WAPI encrypted network.
     */
    public static final int SECURITY_WAPI_PSK = 8;
    /**
     * Security type: WAPI certificate network. It is the highest value, so NUM_SECURITY_TYPES is
     * one more than it (9 + 1 = 10) as long as the values stay contiguous from 0.
     */
    public static final int SECURITY_WAPI_CERT = 9;

    /**
     * Number of security types.
     */
    public static final int NUM_SECURITY_TYPES = 10;

    /** min version is TLS 1.0 **/
    public static final int TLS_V1_0 = 0;
    /** min version is TLS 1.1 **/
    public static final int TLS_V1_1 = 1;
    /** min version is TLS 1.2 **/
    public static final int TLS_V1_2 = 2;
    /** min version is TLS 1.3 **/
    public static final int TLS_V1_3 = 3;

    /**
     * Display string for using the system CA certificates.
     */
    public static final String mUseSystemCertsString = "Use system certificates";
    /**
     * Display string for not providing a user certificate.
     */
    public static final String mDoNotProvideEapUserCertString = "Do not provide";
    /**
     * Display string for Trust on First Use.
     */
    public static final String mTrustOnFirstUse = "Trust on First Use";
    /**
     * Display string for not validating the EAP server.
     */
    public static final String mDoNotValidateEapServerString = "Do not validate";

    /**
     * Builder for {@link WifiConfiguration} objects.
     * The setters only return the builder; no value is stored.
     * */
    public static class Builder {

        /**
         * Neither argument is kept, so every Builder acts the same whatever context or
         * subscription id it gets.
         */
        public Builder(Context context, int subscriptionId){}

        /**
         * Specifies whether the SSID is hidden.
         *
         * @return Builder for chaining.
         */
        public Builder setHiddenSSID(boolean isHiddenSSID) {
            return this;
        }

        /**
         * Specifies whether or not MAC randomization is enabled on this network.
         *
         * @return Builder for chaining.
         */
        public Builder setMacRandomization(boolean enable) {
            return this;
        }

        /**
         * Sets the metered override value.
         *
         * @param meteredOverride meteredness to be set for the configuration
         * @return the same Builder object
         */
        public Builder setMeteredOverride(int meteredOverride) {
            // Meant for one of METERED_OVERRIDE_NONE, _METERED or _NOT_METERED (0-2). No value is
            // checked, and any int is accepted.
            return this;
        }

        /**
         * Set the Carrier ID value.
         *
         * @param carrierId the carrier identifier
         */
        public Builder setCarrierId(int carrierId) {
            return this;
        }

        /**
         * Specifies DHCP IP configuration mode for the network.
         *
         * @return Builder for chaining.
         */
        public Builder setIpConfigurationDhcp() {
            return this;
        }

        /**
         * Specifies static IP configuration mode for the network.
         *
         * @param ipAddress Static IP address.
         * @param gatewayAddress Gateway Address of the network interface.
         * @param dns1Address Primary dns server address.
         * @param dns2Address Secondary dns server address.
         * @return Builder for chaining.
         */
        public Builder setIpConfigurationStatic(String ipAddress,
                int prefixLength, String gatewayAddress,
                String dns1Address, String dns2Address) {
            return this;
        }

        /**
         * Specifies proxy configuration using no/none proxy.
         *
         * @return Builder for chaining.
         */
        public Builder setProxySettingsNone() {
            return this;
        }

        /**
         * Specifies proxy configuration using a PAC file.
         *
         * @param pacUrl location of the PAC file.
         * @return Builder for chaining.
         */
        public Builder setProxySettingsPac(String pacUrl) {
            return this;
        }

        /**
         * Specifies proxy configuration with specific proxy hostname, port & exclusion list.
         *
         * @param hostname Hostname of the proxy.
         * @param port Port number to connect to on the proxy hostname.
         * @param exclusionList A list of URL's to be excluded from going through the proxy.
         * @return Builder for chaining.
         */
        public Builder setProxySettingsStatic(String hostname,
                String port, String exclusionList) {
            // port is passed as text, not as an int. Nothing here parses or range-checks it.
            return this;
        }

        /**
         * Sets the SSID for this Wi-Fi network.
         * @param ssid SSID of the AP to match.
         * @return Builder for chaining.
         */
        public Builder setSSID(String ssid) {
            return this;
        }

        /**
         * Sets the EAP anonymous identity.
         * @param anonymousIdentity anonymous identity for identity protection.
         * @return Builder for chaining.
         */
        public Builder setEapAnonymous(String anonymousIdentity) {
            return this;
        }
        /**
         * Sets the EAP identity.
         *
         * @param identity identity for eap authentication.
         * @return Builder for chaining.
         */
        public Builder setEapIdentity(String identity) {
            return this;
        }
        /**
         * Sets the EAP method.
         * @param eapName authentication mechanism to be used.
         * @return Builder for chaining.
         */
        public Builder setEapMethod(int eapName) {
            return this;
        }
        /**
         * Set Eap Phase2 Method
         * @param phase2Method Eap Phase2 name
         * @return Builder for chaining.
         */
        public Builder setPhase2Method(int phase2Method){
            return this;
        }
        /**
         * Set password for credential authentication.
         * @param password password string
         * @return Builder for chaining.
         */
        public Builder setPassword(String password){
            return this;
        }
        /**
         * Set EAP domain.
         * @param domain domain string
         * @return Builder for chaining.
         */
        public Builder setEapDomain(String domain){
            return this;
        }
        /**
         * Set CA certificate.
         *
         * @param caCertAlias CA certificate alias
         * @return Builder for chaining.
         */
        public Builder setCaCert(String caCertAlias){
            return this;
        }
        /**
         * Set Eap User Certificate.
         *
         * @param userCertAlias user certificate alias
         * @return Builder for chaining.
         */
        public Builder setEapUserCert(String userCertAlias){
            return this;
        }
        /**
         * Set the minimum TLS version for the EAP method.
         *
         * @param TLSVER {@value #TLS_V1_0}, {@value #TLS_V1_1}, {@value #TLS_V1_2} , {@value #TLS_V1_3}.
         * @return Builder for chaining.
         */
        public Builder setEapMinTlsVer(int TLSVER){
            // The TLS_V1_* values are ordered, so a higher value means a newer minimum version:
            // TLS_V1_2 (2) is above TLS_V1_1 (1). Nothing checks the value against 0-3.
            return this;
        }
        /**
         * Set OCSP for the EAP method.
         *
         * @param Ocsp {@value #OCSP_NONE}, {@value #OCSP_REQUEST_CERT_STATUS},
         *             {@value #OCSP_REQUIRE_CERT_STATUS}.
         * @return Builder for chaining.
         */
        public Builder setEapOcsp(int Ocsp){
            // Meant for one of OCSP_NONE, OCSP_REQUEST_CERT_STATUS or OCSP_REQUIRE_CERT_STATUS
            // (0-2). No range is checked.
            return this;
        }

        /**
         * Always returns null.
         */
        public WifiConfiguration build() {
                // A chain ending in build() yields null, so callers must check the result before
                // handing it to the Wi-Fi APIs.
                return null;
        }
    }

}
