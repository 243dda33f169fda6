/*
 * Shows a fixed privacy policy page in a web view. z runs a PrivacyPolicyTask with mode 0 on the
 * calling thread, B inflates the layout, and w sets the title and loads an HTML document held as
 * one string constant. H then starts the same task with mode 1 on a new thread. The only field,
 * analytics, is filled by the mode-0 run, so z must come before H.
 */
package app.bible.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.bibliacatolicagratis.R;

/**
 * Screen that displays the Privacy Policy of the app.
 */
public class PrivacyPolicyFragment extends Fragment {

    /**
     * Analytics object
     */
    public FirebaseAnalytics analytics;

    /**
     * Runs PrivacyPolicyTask with mode 0 before it returns, so the analytics that it sets on the
     * fragment is in place when later methods run.
     */
    @Override
    public void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);
        // Run the setup task
        new PrivacyPolicyTask(this, 0).run();
    }

    /**
     * attachToRoot is false because the caller adds the returned view to container itself; passing
     * true would attach it here as well. The container only supplies layout parameters for the
     * inflated root.
     */
    @Override
    public View B(LayoutInflater inflater, ViewGroup container) {
        // Define the layout this fragment will use
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
    }

    /**
     * The web view is looked up through the object k() returns, not through the view B returned,
     * so R.id.webView must already be reachable from there when this runs. If it is not, webView
     * is null and loadData throws a NullPointerException. The page is loaded again on every call.
     */
    @Override
    public void w() {
        super.w();
        // Set the activity's title
        k().setTitle(q(R.string.title_privacy_policy));

        // Load the HTML of the Privacy Policy into the web view
        WebView webView = k().findViewById(R.id.webView);
        webView.loadData("<div class=\"title4\">\n"
                + "<h2 style=\"text-align: justify;\">Pol\u00edtica de Privacidad</h2>\n"
                + "</div>\n\n"
                + "<hr />\n\n"
                + "<div id=\"new_page\">\n"
                + "<div class=\"et_pb_module et_pb_text et_pb_text_0 et_pb_bg_layout_light et_pb_text_align_left\">\n"
                + "<div class=\"et_pb_text_inner\">\n"
                + "<p style=\"text-align: justify;\">Marcos Rivera (\u201cnosotros\u201d, \u201cnuestro\u201d, \u201cnuestra\u201d) opera bibliaapp.example y las aplicaciones Biblia Cat\u00f3lica M\u00f3vil y Biblia Cat\u00f3lica Gratis (el \u201cServicio\u201d).</p>\n"
                + "<p style=\"text-align: justify;\">Esta p\u00e1gina le informa a usted acerca de las pol\u00edticas sobre recopilaci\u00f3n, uso y divulgaci\u00f3n de datos personales cuando usted usa nuestro Servicio y las opciones que usted ha asociado con esa informaci\u00f3n.</p>\n"
                + "<p style=\"text-align: justify;\">Usamos sus datos para proveer y mejorar el Servicio. Cuando usted usa el Servicio, usted est\u00e1 de acuerdo con la recopilaci\u00f3n y uso de informaci\u00f3n de acuerdo con esta pol\u00edtica.</p>\n\n"
                + "<h2 style=\"text-align: justify;\">Recopilaci\u00f3n y uso de informaci\u00f3n</h2>\n"
                + "<p style=\"text-align: justify;\">Para una mejor experiencia, mientras usa nuestro Servicio, podr\u00eda requerirle proveernos con cierta informaci\u00f3n personalmente identificable. La informaci\u00f3n que le pedimos ser\u00e1 retenida en su dispositivo y no es recopilada de ninguna manera.</p>\n"
                + "<p style=\"text-align: justify;\">La aplicaci\u00f3n utiliza servicios de terceros que pueden recopilar informaci\u00f3n usada para identificarlo.</p>\n\n"
                + "<div style=\"text-align: justify;\">\n\n"
                + "A continuaci\u00f3n le dejamos los enlaces a las pol\u00edticas de privacidad de servicios de terceros usados por la aplicaci\u00f3n.\n"
                + "<ul>\n"
                + " \t<li><a href=\"https://policies.google.com/privacy?hl=es&amp;gl=EU\" target=\"_blank\" rel=\"noopener\" data-saferedirecturl=\"https://www.google.com/url?hl=en&amp;q=https://www.google.com/policies/privacy/&amp;source=gmail&amp;ust=1537509118576000&amp;usg=AFQjCNE4LyZZFW_jxDQaPiNE7fia0vDBcQ\">Google Play Services</a></li>\n"
                + " \t<li><a href=\"https://support.google.com/admob/answer/6128543?hl=es\" target=\"_blank\" rel=\"noopener\">AdMob</a></li>\n"
                + "</ul>\n"
                + "</div>\n"
                + "<h3 class=\"content__title content__title--tier2\" style=\"text-align: justify;\">USO DEL IDENTIFICADOR PUBLICITARIO</h3>\n"
                + "<div class=\"content__contents collapsible__body\" style=\"text-align: justify;\">\n"
                + "<ul class=\"content__list\">\n"
                + " \t<li><strong>Uso</strong>. El identificador publicitario solo debe utilizarse para publicidad y an\u00e1lisis de usuarios. El estados del ajuste \u201cOptar de quedarse fuera de la publicidad basada en intereses\u201d u \u201cOptar por no personalizar los anuncios\u201d debe ser verificado en cada acceso al Identificador.</li>\n"
                + " \t<li><strong>Asociaci\u00f3n con informaci\u00f3n personalmente identificable u otros identificadores</strong>. El identificador publicitario no debe estar conectado a informaci\u00f3n personalmente identificable o asociado con ning\u00fan identificador de dispositivo persistente sin expl\u00edcito consentimiento del usuario.</li>\n"
                + " \t<li><strong>Respetando las selecciones de los usuarios.</strong> Si es reiniciado, un nuevo identificador de publicidad no debe estar conectado a un identificador de publicidad anterior o a informaci\u00f3n derivada de un identificador publicitario anterior sin el expl\u00edcito consentimiento del usuario. Tambi\u00e9n, debe respetar la opci\u00f3n del usuario para inhabilitar la publicidad basada en intereses o los anuncios personalizados. Si un usuario ha activado este ajuste, no se debe usar el identificador publicitario para crear perfiles de usuarios para prop\u00f3sitos publicitarios o para orientar a los usuarios con publicidad personalizada. Las actividades permitidas incluyen publicidad contextual, limitaci\u00f3n de frecuencia, seguimiento de conversiones, informes and seguridad y detecci\u00f3n de fraudes.</li>\n"
                + " \t<li><strong>Transparencia a los usuarios</strong>. La recopilaci\u00f3n y uso del identificador publicitario y el compromiso con estos t\u00e9rminos debe ser revelado a los usuarios en una notificaci\u00f3n de privacidad legalmente adecuada.</li>\n"
                + "</ul>\n"
                + "</div>\n"
                + "<h3 style=\"text-align: justify;\">TIPOS DE DATOS RECOGIDOS</h3>\n"
                + "<h4 style=\"text-align: justify;\">DATOS DE USO</h4>\n"
                + "<p style=\"text-align: justify;\">Tambi\u00e9n podemos recopilar informaci\u00f3n que su navegador env\u00eda cada vez que visita nuestro Servicio o cuando accede al Servicio a trav\u00e9s de un dispositivo m\u00f3vil (\"Datos de uso\").</p>\n"
                + "<p style=\"text-align: justify;\">Estos datos de uso pueden incluir informaci\u00f3n como la direcci\u00f3n del Protocolo de Internet de su computadora (por ejemplo, direcci\u00f3n IP), tipo de navegador, versi\u00f3n del navegador, las p\u00e1ginas de nuestro Servicio que visita, la hora y fecha de su visita, el tiempo dedicado a esas p\u00e1ginas, identificadores de dispositivo y otros datos de diagn\u00f3stico.</p>\n"
                + "<p style=\"text-align: justify;\">Cuando accede al Servicio por o a trav\u00e9s de un dispositivo m\u00f3vil, estos Datos de uso pueden incluir informaci\u00f3n tal como el tipo de dispositivo m\u00f3vil que usa, la ID \u00fanica de su dispositivo m\u00f3vil, la direcci\u00f3n IP de su dispositivo m\u00f3vil, su sistema operativo m\u00f3vil, el tipo de navegador de Internet m\u00f3vil que utiliza, identificadores de dispositivo \u00fanicos y otros datos de diagn\u00f3stico.</p>\n\n"
                + "<h4 style=\"text-align: justify;\">SEGUIMIENTO &amp; DATOS DE COOKIES</h4>\n"
                + "<p style=\"text-align: justify;\">Usamos cookies y tecnolog\u00edas de seguimiento similares para rastrear la actividad en nuestro Servicio y retener cierta informaci\u00f3n.</p>\n"
                + "<p style=\"text-align: justify;\">Las cookies son archivos con peque\u00f1a cantidad de informaci\u00f3n que puede incluir un identificador \u00fanico an\u00f3nimo. Las cookies son enviadas a su navegador desde un sitio web y almacenados en su dispositivo. Las tecnolog\u00edas de seguimiento utilizadas tambi\u00e9n son beacons, tags y scripts para recopilar y rastrear informaci\u00f3n y para mejorar y analizar nuestro Servicio.</p>\n"
                + "<p style=\"text-align: justify;\">Puede indicar a su navegador que rechace todas las cookies o que indique cu\u00e1ndo se env\u00eda una cookie.\u00a0Sin embargo, si no acepta las cookies, es posible que no pueda usar algunas partes de nuestro Servicio.</p>\n"
                + "<p style=\"text-align: justify;\">Ejemplos de Cookies que usamos:</p>\n\n"
                + "<ul style=\"text-align: justify;\">\n"
                + " \t<li><strong>Cookies de sesi\u00f3n.</strong> Usamos cookies de sesi\u00f3n para operar nuestro Servicio.</li>\n"
                + " \t<li><strong>Cookies de preferencias.</strong> Usamos cookies de preferencias para recordar sus preferencias y varios ajustes.</li>\n"
                + "</ul>\n"
                + "<h2 style=\"text-align: justify;\">Uso de los datos</h2>\n"
                + "<p style=\"text-align: justify;\">Usamos la informaci\u00f3n recolectada para varios prop\u00f3sitos:</p>\n\n"
                + "<ul style=\"text-align: justify;\">\n"
                + " \t<li>Para facilitar nuestro Servicio;</li>\n"
                + " \t<li>Para proporcionar el Servicio en nuestro nombre;</li>\n"
                + " \t<li>Para ejecutar servicios relacionados con el Servicio; o</li>\n"
                + " \t<li>Para ayudarnos a analizar c\u00f3mo se utiliza nuestro Servicio.</li>\n"
                + "</ul>\n"
                + "<h2 style=\"text-align: justify;\">Divulgaci\u00f3n de datos</h2>\n"
                + "<h3 style=\"text-align: justify;\">REQUERIMIENTOS LEGALES</h3>\n"
                + "<p style=\"text-align: justify;\">Podemos divulgar sus datos personales con la creencia de buena fe de que dicha acci\u00f3n es necesaria para:</p>\n\n"
                + "<ul style=\"text-align: justify;\">\n"
                + " \t<li>Cumplir con una obligaci\u00f3n legal</li>\n"
                + " \t<li>Proteger y defender nuestros derechos o la propiedad</li>\n"
                + " \t<li>Prevenir o investigar posibles errores en relaci\u00f3n con el Servicio</li>\n"
                + " \t<li>Proteger la seguridad personal de los usuarios del Servicio o del p\u00fablico</li>\n"
                + " \t<li>Proteger contra la responsabilidad legal</li>\n"
                + "</ul>\n"
                + "<h2 style=\"text-align: justify;\">Seguridad de la informaci\u00f3n</h2>\n"
                + "<p style=\"text-align: justify;\">La seguridad de sus datos es importante para nosotros, pero recuerde que ning\u00fan m\u00e9todo de transmisi\u00f3n por internet, o de almacenamiento electr\u00f3nico es 100% seguro. Si bien nos esforzamos por utilizar medios comercialmente aceptables para proteger sus Datos personales, no podemos garantizar su seguridad absoluta.</p>\n\n"
                + "<h2 style=\"text-align: justify;\">Proveedores de Servicios</h2>\n"
                + "<p style=\"text-align: justify;\">Podr\u00edamos usar compa\u00f1\u00edas de terceros e individuales para facilitar nuestro servicio (\u201cProveedores de Servicios\u201d), para proporcionar el Servicio en nuestro nombre, para realizar servicios relacionados con el Servicio o para ayudarnos a analizar c\u00f3mo se utiliza nuestro Servicio.</p>\n"
                + "<p style=\"text-align: justify;\">Estos terceros tienen acceso a sus datos personales solo para ejecutar estas tareas en nombre nuestro y est\u00e1n obligados a no divulgarlos ni usarlos para ning\u00fan otro prop\u00f3sito.</p>\n\n"
                + "<h3 style=\"text-align: justify;\">ANAL\u00cdTICAS</h3>\n"
                + "<p style=\"text-align: justify;\">Podr\u00edamos usar Proveedores de Servicios para monitorear y analizar el uso de nuestro Servicio.</p>\n\n"
                + "<ul style=\"text-align: justify;\">\n"
                + " \t<li style=\"list-style-type: none;\">\n"
                + "<ul>\n"
                + " \t<li><strong>Google Analytics.\u00a0</strong>Google Analytics es un servicio de anal\u00edticas web ofrecido por Google que rastrea e informa el tr\u00e1fico del sitio web. Google usa los datos recopilados para rastrear y monitorear el uso de nuestro Servicio. Esta informaci\u00f3n es compartida con otros servicios de Google. Google puede usar los datos recopilados para contextualizar y personalizar los anuncios de su propia red publicitaria. Para m\u00e1s informaci\u00f3n sobre las pr\u00e1cticas de privacidad de Google, por favor visite la p\u00e1gina de Privacidad y Condiciones de Google: <a href=\"https://policies.google.com/privacy?hl=es\" target=\"_blank\" rel=\"noopener\" data-saferedirecturl=\"https://www.google.com/url?hl=en&amp;q=https://policies.google.com/privacy?hl%3Den&amp;source=gmail&amp;ust=1537509118576000&amp;usg=AFQjCNGae0ksUZxNQY7wI5F7ZcxfOWDemw\">https://policies.google.com/pr<wbr />ivacy?hl=es</a></li>\n"
                + "</ul>\n"
                + "</li>\n"
                + "</ul>\n"
                + "<h2 style=\"text-align: justify;\">Enlaces a otros sitios</h2>\n"
                + "<p style=\"text-align: justify;\">Nuestro Servicio podr\u00eda contener enlaces a otros sitios no operados por nosotros. Si usted hace clic en un link de un tercero, usted ser\u00e1 dirigido a la p\u00e1gina web del sitio del tercero. Le aconsejamos fuertemente revisar la Pol\u00edtica de Privacidad de cada sitio que usted visita.</p>\n"
                + "<p style=\"text-align: justify;\">No tenemos control ni asumimos ninguna responsabilidad por el contenido, las pol\u00edticas de privacidad o las pr\u00e1cticas de sitios o servicios de terceros.</p>\n\n"
                + "<h2 style=\"text-align: justify;\">Privacidad de los ni\u00f1os</h2>\n"
                + "<p style=\"text-align: justify;\">Nuestro Servicio no est\u00e1 dirigido a nadie menor de 17 a\u00f1os (\u201cNi\u00f1os\u201d).</p>\n"
                + "<p style=\"text-align: justify;\">No recopilamos a sabiendas informaci\u00f3n de identificaci\u00f3n personal de personas menores de 17 a\u00f1os. Si usted es padre o tutor y est\u00e1 consciente de que su Ni\u00f1o nos ha proporcionado Datos Personales, por favor cont\u00e1ctenos. Si tomamos conocimiento de que hemos recopilado Datos personales de ni\u00f1os sin verificaci\u00f3n del consentimiento de los padres, tomamos medidas para eliminar esa informaci\u00f3n de nuestros servidores.</p>\n\n"
                + "<h2 style=\"text-align: justify;\">Cambios a esta Pol\u00edtica de Privacidad</h2>\n"
                + "<p style=\"text-align: justify;\">Podemos actualizar nuestra Pol\u00edtica de Privacidad de tiempo en tiempo. Se le aconseja revisar esta Pol\u00edtica de privacidad peri\u00f3dicamente para cualquier cambio. Los cambios a esta Pol\u00edtica de privacidad son efectivos cuando se publican en esta p\u00e1gina.</p>\n\n"
                + "</div>\n"
                + "</div>\n"
                + "</div>",
                "text/html; charset=UTF-8", null);
    }

    /**
     * Starts PrivacyPolicyTask with mode 1 on a separate thread, after the mode-0 run in z() has
     * set analytics up.
     */
    @Override
    public void H() {
        // The thread is neither stored nor joined, so H returns at once and the mode-1 task may
        // still be running afterwards. Each call starts a further thread.
        super.H();
        // Start the resume task on a background thread
        new Thread(new PrivacyPolicyTask(this, 1)).start();
    }
}
