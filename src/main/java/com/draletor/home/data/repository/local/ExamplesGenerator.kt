/*
 * Keeps a fixed, in-memory catalogue of ten sample entries and lets callers look one up by its
 * prompt property. Each entry is built from three positional arguments: an image URL, a
 * comma-separated keyword string, and a list of four more image URLs. Every URL points at a
 * Firebase Storage download address. The list is built once, when the injector creates the single
 * instance, and never changes afterwards. getExampleById only reads it, scanning in declaration
 * order. No network or disk work happens here, because the URLs are plain strings that whatever
 * displays them must load itself.
 */
package com.draletor.home.data.repository.local

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExamplesGenerator @Inject constructor(

) {
    /**
     * This is a read-only List from listOf held in a val, so neither the reference nor the set of
     * entries can change after construction. Iteration follows the written order, and that order
     * decides which entry getExampleById returns when more than one matches. Every keyword string
     * currently starts with "portrait", and every entry carries exactly four result URLs. Inside
     * each URL the object path is percent-encoded, with %2F for a folder separator and %20 for a
     * space. Writing a literal slash or space there would point at a different object or break the
     * URL. The trailing comma after the last entry is legal Kotlin.
     */
    val examples = listOf(
       ExampleItem(
            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fexamples_clean_faces%2Ffamous%20-%20Elon.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "portrait, future, alien",
            listOf(
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_elon_musk%2Freplicate-prediction-gzkzsdj9jdrgj0ch8r3vdpwk4w-0.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_elon_musk%2Freplicate-prediction-0q3ce5x75nrgm0ch8r49z9ryx0-2.jpeg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_elon_musk%2Freplicate-prediction-gzkzsdj9jdrgj0ch8r3vdpwk4w-1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_elon_musk%2Freplicate-prediction-gzkzsdj9jdrgj0ch8r3vdpwk4w-3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN"
            )
        ),
        ExampleItem(
            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fexamples_clean_faces%2Ffamous%20-%20morgan%20.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "portrait, vibrant color, light and shadow play, heaven, angle, god",
            listOf(
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_morgan_freeman%2Freplicate-prediction-twqctgn291rgj0ch8r6v8kw0pm-2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_morgan_freeman%2Freplicate-prediction-twqctgn291rgj0ch8r6v8kw0pm-0.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_morgan_freeman%2Freplicate-prediction-twqctgn291rgj0ch8r6v8kw0pm-1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_morgan_freeman%2Freplicate-prediction-twqctgn291rgj0ch8r6v8kw0pm-3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN"
            )
        ),
        ExampleItem(
            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fexamples_clean_faces%2Ffamous-jenifer.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "portrait, gymnastics, olympic games, paris, winner gold medal",
            listOf(
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_jenifer%2Fjenifer_ai_0.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_jenifer%2Fjenifer_ai_1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_jenifer%2Freplicate-prediction-tej4ex6cknrgg0ch91h954gcd8-0.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_jenifer%2Fjen.png?alt=media&token=YOUR_DOWNLOAD_TOKEN"
            )
        ),
        ExampleItem(
            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fexamples_clean_faces%2Ffamous%20-%20ronaldo.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "portrait, soccer player, flat papercut style, silhouette, clean cuts, paper, sharp edges, minimalist,color block, man",
            listOf(
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_ronaldo%2Freplicate-prediction-wkjmsw8ev1rgp0ch8sja86k278-3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_ronaldo%2Freplicate-prediction-wkjmsw8ev1rgp0ch8sja86k278-2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_ronaldo%2Freplicate-prediction-wkjmsw8ev1rgp0ch8sja86k278-0.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_ronaldo%2Freplicate-prediction-wkjmsw8ev1rgp0ch8sja86k278-1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN"
            )
        ),
        ExampleItem(
            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fexamples_clean_faces%2Ffamouse%20-%20keanu.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "portrait, man, fantasy, digital art, glowing effects, enchanted forest",
            listOf(
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_keanu%2Freplicate-prediction-tadwmn3hfsrgj0ch8sptqmgskm-2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_keanu%2Freplicate-prediction-tadwmn3hfsrgj0ch8sptqmgskm-3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_keanu%2Freplicate-prediction-tadwmn3hfsrgj0ch8sptqmgskm-1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fai_keanu%2Freplicate-prediction-tadwmn3hfsrgj0ch8sptqmgskm-0.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN"
            )
        ),

        ExampleItem(
            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fexamples_clean_faces%2FScreenshot%202024-08-12%20at%2012.42.43.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "portrait, the legend of zelda, anime",
            listOf(
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20Girl%20child%2Freplicate-prediction-4sdgsj9q8drgg0ch8t3srr9bnr-0.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20Girl%20child%2Freplicate-prediction-4sdgsj9q8drgg0ch8t3srr9bnr-1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20Girl%20child%2Freplicate-prediction-4sdgsj9q8drgg0ch8t3srr9bnr-2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20Girl%20child%2Freplicate-prediction-4sdgsj9q8drgg0ch8t3srr9bnr-3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN"
            )
        ),
        ExampleItem(
            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fexamples_clean_faces%2FScreenshot%202024-08-12%20at%2012.44.12.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "portrait, renaissance style, detailed anatomy, warm earth tones, intricate fabric",
            listOf(
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20woman%2Freplicate-prediction-y2tktmx5d5rgm0ch8t4sjy45hm-0.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20woman%2Freplicate-prediction-y2tktmx5d5rgm0ch8t4sjy45hm-2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20woman%2Freplicate-prediction-y2tktmx5d5rgm0ch8t4sjy45hm-3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20woman%2Freplicate-prediction-y2tktmx5d5rgm0ch8t4sjy45hm-1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN"
            )
        ),
        ExampleItem(
            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fexamples_clean_faces%2Fperson1.jpeg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "portrait, urban scene, cyberpunk, neon lights, futuristic cityscape, high contrast",
            listOf(
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20girl%2Freplicate-prediction-dmq82z3rzsrgg0ch8t7bg62qcr-2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20girl%2Freplicate-prediction-dmq82z3rzsrgg0ch8t7bg62qcr-3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20girl%2Freplicate-prediction-dmq82z3rzsrgg0ch8t7bg62qcr-1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20girl%2Freplicate-prediction-dmq82z3rzsrgg0ch8t7bg62qcr-0.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN"
            )
        ),
        ExampleItem(
            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fexamples_clean_faces%2Fperson2.jpeg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "portrait, superman, dreamlike atmosphere, ethereal light, otherworldly textures",
            listOf(
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20man%20with%20sunglasses%2Freplicate-prediction-488ev006thrgj0ch8t9ta1tzmr-3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20man%20with%20sunglasses%2Freplicate-prediction-488ev006thrgj0ch8t9ta1tzmr-2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20man%20with%20sunglasses%2Freplicate-prediction-488ev006thrgj0ch8t9ta1tzmr-0.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20man%20with%20sunglasses%2Freplicate-prediction-488ev006thrgj0ch8t9ta1tzmr-1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN"
            )
        ),
        ExampleItem(
            "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Fexamples_clean_faces%2Fperson3.jpeg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "portrait, man, cityscape, modernism, sharp angles, bold colors, dynamic composition",
            listOf(
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20man%2Freplicate-prediction-4q544be0f5rgm0ch8tbtqeq290-1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20man%2Freplicate-prediction-4q544be0f5rgm0ch8tbtqeq290-2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20man%2Freplicate-prediction-4q544be0f5rgm0ch8tbtqeq290-3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/keepers%2Frandom%20-%20man%2Freplicate-prediction-4q544be0f5rgm0ch8tbtqeq290-0.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN"
            )
        ),
    )

    // Returns the first example whose prompt matches, or null if none does.
    fun getExampleById(prompt: String): ExampleItem? {
        // This is a linear scan using exact, case-sensitive String equality that stops at the
        // first hit. A match at the fourth entry costs four comparisons, and a miss costs all ten.
        // The caller must pass the stored text verbatim. A value that differs only in letter case,
        // spacing or a trailing space finds nothing, and so does an empty string. In each of those
        // cases the function returns null, and the caller has to handle that before using the
        // result.
        return examples.find { it.prompt == prompt }
    }
}
